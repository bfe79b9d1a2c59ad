/*
 * Plant record whose of factory derives behavior and height from the id alone; slowFactor returns
 * 1.0 for every definition.
 */
package dev.jaltavik.neweraflora;

public record PlantDefinition(String id, String displayName, PlantClimate climate, PlantBehavior behavior, PlantHeight height) {
    public static PlantDefinition of(String id, String displayName, PlantClimate climate) {
        return new PlantDefinition(id, displayName, climate, PlantBehavior.forId(id), PlantHeight.forId(id));
    }
    public float slowFactor() {
        return 1.0F;
    }
}
