package com.tormerix.packet8583.model;

/**
 * Field types an 8583 configuration names: the ISO 8583 data types (a alpha, n numeric,
 * s special, b binary, z track data and their mixes), the bitmap, and BITMAPCHILD for a field
 * made of sub-fields of its own.
 */
public enum IsoType {
    A, N, S, AN, AS, NS, ANS, B, Z, BITMAP, BITMAPCHILD
}
