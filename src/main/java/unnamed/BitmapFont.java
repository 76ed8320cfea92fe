package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A pixel art font with alignment methods
public final class BitmapFont {
    /**
     * Glyph order here sets each glyph's index in chars. Each glyph file is named by the decimal
     * code of its character.
     */
    private static String charset = "1234567890-'\".,:!?/"
        + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz\u00a9 ";
    
    /**
     * Only drawAligned checks these values. Any other align value draws nothing.
     */
    private static int ALIGN_LEFT = 0;
    public static int ALIGN_CENTER = 1;
    private static int ALIGN_RIGHT = 2;
    
    private Image[] chars;
    
    // Load a range of glyphs into an image array
    public final void loadGlyphs(String root) throws IOException {
        // The array is replaced before loading starts, so an IOException part way leaves the later
        // entries null.
        int len = charset.length();
        chars = new Image[len];
        
        for (int n = 0; n < len; n++) {
            final char c = charset.charAt(n);
            // For example, 'A' (code 65) with root "famiguy14b" loads "/famiguy14b/65.png".
            final String path = "/" + root + "/" + (int)c + ".png";
            final Image charImg = Image.createImage(path);
            
            chars[n] = charImg;
        }
    }
    
    // Find the character in the charset
    private static int charIndex(char c) {
        final int len = charset.length();
        
        for (int n = 0; n < len; n++) {
            if (charset.charAt(n) == c)
                return n;
        }
        
        // Callers index chars with this result directly, so a character missing from the charset
        // must be rejected before the lookup.
        return -1;
    }
    
    // Returns the new x coordinate
    public final int drawText(Graphics g, String str, int x, int y) {
        int xPos = x;
        
        final int len = str.length();
        
        for (int n = 0; n < len; n++) {
            // Get the character
            final char c = str.charAt(n);
            
            // Reject characters outside the charset
            if (c != ' ' && charset.indexOf(c) == -1) {
                // Checked before charIndex, whose -1 result would otherwise be used as an array
                // index.
                throw new IllegalArgumentException(
                            "unsupported character");
            }
            
            final int index = charIndex(c);
            final Image chr = chars[index];
            final int charWidth = chr.getWidth();
            
            g.drawImage(chr, xPos, y, Graphics.TOP | Graphics.LEFT);
            
            // Advance by this glyph's own width. The return value is the x just past the last
            // glyph, or x unchanged for an empty string.
            xPos += charWidth;
        }
        
        return xPos;
    }
    
    // Draws word wrapped text using delimiters
    public final int drawWrapped(Graphics g, String str,
            int x, int y, int width, int charHeight,
            int align) {
        // Wraps at the last space that fits and returns the number of lines used. An empty string
        // draws nothing and still returns 1.
        final char space = ' ';
        final int terminus = str.length();
        final int len = str.length();
        
        if (len == 0)
            return 1;
        
        char cur;
        int xLineWidth = 0;
        int yLineHeight = 1;
        int segStart = 0;
        int lastSpace = -1;
        boolean wrap = false;
        
        for (int n = 0; n < len; n++) {
            cur = str.charAt(n);
            
            if (cur == space)
                lastSpace = n;
            
            // Get the width of the character and compare
            final int index = charIndex(cur);
            final Image curChar = chars[index];
            xLineWidth += curChar.getWidth();
            
            if (xLineWidth > width) {
                // No space since the current line began, so there is nowhere to break. The
                // remainder is drawn on one line and may overflow width.
                if (lastSpace < segStart) {
                        // The line is too long and cannot be cut down,
                        // so draw the rest as it is
                        drawAligned(g, str.substring(segStart, terminus),
                                x, y, width, align);
                    break;
                }
                
                // The space at the break is left out: this line ends before it, and the next line
                // starts after it.
                drawAligned(g, str.substring(segStart, lastSpace),
                            x, y, width, align);
                
                xLineWidth = 0;
                
                // Roll back
                n = lastSpace;
                segStart = n + 1;
                
                // Draw on the next line
                y += charHeight;
                yLineHeight += 1;
                wrap = true;
            }
        }
        
        // Draw the last part of the string if more advance was made
        if (!wrap)
            drawAligned(g, str.substring(segStart, terminus),
                        x, y, width, align);
        else if (segStart < terminus)
            drawAligned(g, str.substring(segStart, terminus),
                        x, y, width, align);
        
        // Line count. Callers can multiply it by charHeight to get the block height.
        return yLineHeight;
    }
    
    // Draw text based on alignment
    private void drawAligned(Graphics g, String part, int x,
                    int y, int width, int align) {
        // Centered text is given height 0, so drawCentered lifts it by half its tallest glyph.
        // Right-aligned text is anchored at the area's right edge, x + width.
        if (align == ALIGN_LEFT)
            drawText(g, part, x, y);
        else if (align == ALIGN_CENTER)
            drawCentered(g, part, x, y, width, 0);
        else if (align == ALIGN_RIGHT)
            drawRightAligned(g, part, x + width, y);
    }
    
    // Put the text in the center of an area
    // NOTE: you can simply subtract half of width and height from the
    // x and y position of the entire area to center it
    public final void drawCentered(Graphics g, String str,
            int x, int y, int width, int height) {
        final int len = str.length();
        
        int strWidth = 0;
        int strHeight = 0;
        
        // Break the text by character
        for (int n = 0; n < len; n++) {
            // Get the character
            final char c = str.charAt(n);
            
            // FIXME: handle unsupported character
            final int index = charIndex(c);
            final Image chr = chars[index];
            final int charWidth = chr.getWidth();
            final int charHeight = chr.getHeight();
            strWidth += charWidth;
            
            if (charHeight > strHeight)
                strHeight = charHeight;
        }
        
        // Integer halves. For example, a width of 100 and a string 37 wide gives x + 50 - 18 = x +
        // 32.
        final int xPos = x + (width / 2 - (strWidth / 2));
        final int yPos = y + (height / 2 - (strHeight / 2));
        
        drawText(g, str, xPos, yPos);
    }
    
    // Returns the new x coordinate
    public final int drawRightAligned(Graphics g, String str,
            int x, int y) {
        final int len = str.length();
        
        int strWidth = 0;
        
        // Break the text by character
        for (int n = 0; n < len; n++) {
            // Get the character
            final char c = str.charAt(n);
            
            // FIXME: handle unsupported character
            final int index = charIndex(c);
            final Image chr = chars[index];
            final int charWidth = chr.getWidth();
            strWidth += charWidth;
        }
        
        // Returns the left edge where the text starts.
        final int xPos = x - strWidth;
        
        drawText(g, str, xPos, y);
        
        return xPos;
    }
}
