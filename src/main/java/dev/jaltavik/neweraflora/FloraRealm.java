package dev.jaltavik.neweraflora;

/** The realm a plant or turf belongs to. */
public enum FloraRealm { OVERWORLD, NETHER, END }
