package com.tormerix.printService;

/**
 * Print settings of the print service: format (0 small, 1 medium, 2 large; 10, 11, 12 the same in
 * bold), alignment (0 left, 1 center, 2 right) and line space in dots.
 */
public class PrintParams {

    private int format;
    private int align;
    private int linespace;

    public PrintParams(int format, int align, int linespace) {
        this.format = format;
        this.align = align;
        this.linespace = linespace;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getLinespace() {
        return linespace;
    }

    public void setLinespace(int linespace) {
        this.linespace = linespace;
    }
}
