package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// Use the RMS to store prices in a "PriceInfo" RecordStore
// Each record is a UTF string of the form "<key>:<value>", where the
// price keys have the form "Prices-<id>"
final class PriceStore implements RecordFilter {
    private RecordStore store = null;
    /**
     * Static, so every PriceStore shares it. put, find and get set it before enumerating, because
     * matches reads it, and clear it afterwards.
     */
    private static String keyFilter = null; // Matches to locate a key
    
    public PriceStore() throws RecordStoreException {
        store = RecordStore.openRecordStore("PriceInfo", true);
    }
    
    public final void close() throws RecordStoreException {
        store.closeRecordStore();
    }
    
    // Store a value under a key, replacing any record already kept for it
    public final void put(String key, String value)
            throws RecordStoreException, IOException {
        if (key == null || value == null)
            throw new NullPointerException();
        
        // Rejected because matches returns false for an empty filter, so an empty key could never
        // be found again.
        if (key.length() == 0)
            throw new IllegalStateException();
        
        // See if there is already an entry in the RecordStore
        keyFilter = key;
        // Only the first matching record is replaced.
        RecordEnumeration filtered = store.enumerateRecords(this, null, true);
        
        int id = -1;
        
        if (filtered.hasNextElement())
            id = filtered.nextRecordId();
        
        // Create the string representation for the data and
        // convert it to a byte array for storage.
        String dataStr = key.concat(":").concat(value);
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bOut);
        
        // writeUTF prefixes a 2-byte length. matches, find and get read it back with readUTF.
        out.writeUTF(dataStr);
        
        byte[] bytes = bOut.toByteArray();
        
        // Save off the string as a record
        if (id == -1)
            store.addRecord(bytes, 0, bytes.length);
        else
            store.setRecord(id, bytes, 0, bytes.length);
        
        keyFilter = null;
    }
    
    // Match records which start with the appropriate root label
    public final boolean matches(byte[] record) {
        // Outside put, find and get the filter is null, and nothing matches.
        if (keyFilter == null || keyFilter.length() == 0)
            return false;
        
        ByteArrayInputStream bIn = new ByteArrayInputStream(record);
        DataInputStream in = new DataInputStream(bIn);
        
        String nameStr = null;
        
        try {
            nameStr = in.readUTF();
        } catch (EOFException e) { e.printStackTrace(); }
        catch (IOException e) { e.printStackTrace(); }
        
        // The ':' is part of the match, so key "Prices-1" does not match a record "Prices-12:...".
        return nameStr.startsWith(keyFilter.concat(":"));
    }
    
    // Find an entry by looking up the key
    // Returns the whole record, key included
    public final String find(String key)
            throws RecordStoreException, IOException {
        // Find the appropriate record
        keyFilter = key;
        RecordEnumeration filtered = store.enumerateRecords(this, null, true);
        int id;
        String priceStr = null;
        
        if (filtered.hasNextElement()) {
            id = filtered.nextRecordId();
            
            // Read the stored string
            byte[] bytes = store.getRecord(id);
            
            ByteArrayInputStream bIn = new ByteArrayInputStream(bytes);
            DataInputStream in = new DataInputStream(bIn);
            
            priceStr = in.readUTF();
        }
        
        keyFilter = null;
        return priceStr;
    }
    
    // Find an entry by looking up the key
    // Returns the value with the key cropped off
    public final String get(String key)
            throws RecordStoreException, IOException {
        // Find the appropriate record
        keyFilter = key;
        // Returns the value after "key:". For example, a stored "Prices-7:a:b" gives "a:b".
        RecordEnumeration filtered = store.enumerateRecords(this, null, true);
        int id;
        String priceStr = null;
        
        if (filtered.hasNextElement()) {
            id = filtered.nextRecordId();
            
            // Read the stored string
            byte[] bytes = store.getRecord(id);
            
            ByteArrayInputStream bIn = new ByteArrayInputStream(bytes);
            DataInputStream in = new DataInputStream(bIn);

            priceStr = in.readUTF();
        }
        
        keyFilter = null;
        
        if (priceStr != null) {
            // Crop off the key
            priceStr = priceStr.substring(key.length() + 1);
        }
        
        return priceStr;
    }
}
