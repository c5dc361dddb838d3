package com.fenbelia.tabn9.retailflutter.PrinterService.printerlibrary;

/**
 * Empty class with no members, declaring nothing beyond a type.
 */
public class InnerLcdCallback{
}
