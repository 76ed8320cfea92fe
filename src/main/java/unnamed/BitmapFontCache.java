package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public final class BitmapFontCache {
    // Stores the loaded fonts in a hashtable
    private Hashtable fonts = new Hashtable();
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static BitmapFontCache instance = null;

    // Instantiate once
    public static BitmapFontCache getInstance() {
        if (instance == null)
            instance = new BitmapFontCache();

        return instance;
    }

    // Shouldn't create multiple instances
    protected BitmapFontCache() {

    }

    // Load in a new font
    public final void loadFont(String path) {
        try {
            // A null or empty path is ignored, and no font is stored for it.
            if (path == null || path.length() == 0) return;
            
            // If the font is already in the hash, return
            if (fonts.containsKey(path))
                return;
            
            // Create a new BitmapFont
            BitmapFont font = new BitmapFont();
            font.loadGlyphs(path);
            
            // Stored only after every glyph has loaded. After an IOException, getFont returns null
            // for this path.
            fonts.put(path, font);
        } catch (IOException e) { e.printStackTrace(); }
    }
    
    // Get a font
    public final BitmapFont getFont(String path) {
        // Returns null for a font that was never loaded or failed to load.
        if (path == null || path.length() == 0) return null;
        
        if (!fonts.containsKey(path))
            return null;
        
        return (BitmapFont)fonts.get(path);
    }
}
