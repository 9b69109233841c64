/*
 * Holds one collection's descriptive strings (id, name, label, sumup, alpha) together with the
 * path of a data file, and reads byte ranges out of that file on demand. The strings are set at
 * construction and only read back afterwards. Both getDocument and setData replace the bytes
 * field, so it holds whichever array was set last.
 */
package com.ja.appli.object;

import com.ja.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Objet Collection
 *
 */
public class Collection {

    private String id=null;

    private String name=null;

    private String label=null;

    private String sumup=null;

    private String alpha=null;

    private String data=null;

    private byte bytes[] = new byte[0];

    public Collection(String id,String name,String label,String sumup,String alpha,String data) {
        this.id=id;
        this.name=name;
        this.label=label;
        this.sumup=sumup;
        this.alpha=alpha;
        this.data=data;
    }

    /**
     * Opens the data file read-only, seeks to index and reads into a fresh array of len bytes.
     * Java zero-fills a new array, so a missing file, an index past the end or an I/O error still
     * returns len bytes. Those errors are logged through Debug.err rather than thrown. Example:
     * index 100 and len 20 read offsets 100 to 119 when the file is that long.
     */
    public byte[] getDocument(long index,int len)
    {
        bytes = new byte[len];
        RandomAccessFile randomFile = null;
        FileInputStream fin = null;
        File file = new File(data);  
        try {  
            randomFile = new RandomAccessFile(file, "r");  
            randomFile.seek(index);  
            randomFile.read(bytes);    
            randomFile.close();  
        } catch (FileNotFoundException fnfe) {  
            Debug.err(fnfe.getMessage());  
            fin = null;  
            randomFile = null;
            return bytes;
        } catch (IOException io) {  
            Debug.err(io.getMessage());  
        } 
        fin = null;  
        randomFile = null;
        return bytes;
    }

    public void setData(byte b[]) {
        this.bytes=b;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getSumUp() {
        return sumup;
    }

    public String getAlpha() {
        return alpha;
    }

    public String getDataFile() {
        return data;
    }

    public String toString() {
        return new StringBuilder("[").append(name).append("]").toString();
    }

    protected void finalize() throws Throwable {
        Debug.err(new StringBuilder("finalize(").append(getClass().getName()).append(")").toString());
        id=null;
        name=null;
        label=null;
        sumup=null;
        alpha=null;
        data=null;
        super.finalize();
    }  

}
