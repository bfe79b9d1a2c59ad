// Stand-in for Minecraft's Camera: only passed through to fluid fog hooks here.
package net.minecraft.client;

public class Camera {
}
