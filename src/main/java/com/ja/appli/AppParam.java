/*
 * Static holder of the application's folder, file, XML element and attribute names, plus helpers
 * that read system settings. The drive helpers take the text before the first file separator as
 * the drive and ask SysUtils for its type. The registry helpers read fixed keys through
 * Registry.RegDBGetKeyValueEx. getInstalledProducts stores the resolved working directory in
 * appliPath as a side effect and loads the product list from the application ini file found there,
 * and env prints every system property through Debug.
 */
package com.ja.appli;

import com.ja.installer.InstallerUtils;
import com.ja.installer.Product;
import com.ja.system.Registry;
import com.ja.system.SysUtils;
import com.ja.util.Debug;
import com.ja.util.Utils;

import java.io.File;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

/**
 * Classe dédiée au paramétrage de l'application
 */

public class AppParam
{
    
    /**
     * Public and non-final, so any code can reassign these names at run time.
     */
    public static String JREX_GRE_PATH = "jrex_gre";
    public static String APP_DATA_DIR = "data";
    public static String APP_ALPHA_DIR = "alpha";
    public static String APP_SUMUP_DIR = "structure";
    public static String APP_INDEX_DIR = "index";
    public static String APP_PARAM_DIR = "param";
    public static String APP_SEARCH_CONFIG_FILE = "config.xml";
    public static String PRODUCT_DIR = "product";
    public static String PARAM_DIR = "param";
    
    /**
     * Private registry key paths, each read by exactly one of the lookup methods below.
     */
    private static String SHELL_FOLDERS = "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell folders";
    private static String CURRENT_VERSION = "Software\\Microsoft\\Windows\\CurrentVersion\\";	
    private static String ACROBAT_PATH = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\AcroRd32.exe";
    private static String ACROBAT_EXE_PATH = "Software\\Adobe\\Acrobat\\Exe";

    public static String SEARCH_ROOT_NAME = "searchroot";
    public static String DOSSIER_ROOT_NAME = "dossier-root";
    public static String DOSSIER_FOLDER_NAME = "dossiers";
    public static String MEMO_FOLDER_NAME = "memos";
    public static String MEMO_ROOT_NAME = "memoroot";
    public static String DOCUMENT_ROOT_NAME = "document-root";
    public static String SEARCH_ELT_NAME = "SEARCH";
    public static String MEMO_ELT_NAME = "memo";
    public static String DOSSIER_ELT_NAME = "dossier";
    public static String DOCUMENT_ELT_NAME = "document";
    public static String SEARCH_RESULT_ELT_NAME = "RESULTSEARCH";
    public static String STYLE_FOLDER_NAME = "style";
    public static String PRODUCT_ELT_NAME = "PRODUCT";
    public static String TAB_ELT_NAME = "tab";
    public static String BASE_ELT_NAME = "base";    
    public static String IDDOC_ELT_NAME = "iddoc";
    public static String REFID_ELT_NAME = "refid";
    public static String REFART_ELT_NAME = "id";
    public static String TITLE_ELT_NAME = "titre";
    public static String TEXT_ELT_NAME = "text";
    
    public static String TREE_SUMUP_ROOT = "toc";
    public static String TREE_ALPHA_ROOT = "alpha";
    public static String TREE_ID_REF = "iddoc";
    public static String TREE_DOC_ELEMENT = "ruddoc";
    public static String TREE_TITLE_ELEMENT = "t";
    public static String TREE_RENV_ELEMENT = "renv";
    
    public static String MEMO_FILE = "memos.xml";
    public static String DOSSIER_FILE = "dossiers.xml";
    
    public static String ATT_NAME = "name";
    public static String ATT_DATECREATE = "date-create";
    
    /**
     * Canonical working directory after Utils.formatPath, assigned only inside
     * getInstalledProducts; it stays null until that method has run.
     */
    public static String appliPath = null;
    
    /**
     * Tests if the drive is a CDROM disk
     *
     * @param path
     *         the drive path to test
     * @return boolean
     *         True if path drive is a CDROM
     */
    public static boolean isCDROMDRIVE(String path)
    {
        // The drive is the text before the first File.separator; with a backslash separator, a
        // path such as D:\docs\a gives D:. A path with no separator makes indexOf return -1, and
        // substring then throws StringIndexOutOfBoundsException.
        String drive = path.substring(0,path.indexOf(File.separator));
        // 5 : CD-ROM drive type
        if(SysUtils.getDriveType(drive) == 5)
            return true;
        return false;
    }
    
    /**
     * Retreive the type of the drive of a path
     *
     * @param path
     *         the drive path to test
     * @return int
     *         The drive type
     */
    public static int getDriveType(String path)
    {
        // Uses the same drive extraction and precondition as isCDROMDRIVE, but returns the raw
        // type code for the caller to interpret.
        String drive = path.substring(0,path.indexOf(File.separator));
        return SysUtils.getDriveType(drive);
    }
    
    /**
     * Retreive the systems personnal docuements folder
     *
     * @return String
     *          The personnal documents PATH
     */
    public static String getUserPersonalFolder()
    {
        // HKEY_CURRENT_USER
        return Registry.RegDBGetKeyValueEx("",-2147483647,SHELL_FOLDERS,"Personal");
    }
    
    /**
     * Retreive the systems productId
     *
     * @return String
     *          The productId
     */
    public static String getUserProductId()
    {
        // HKEY_LOCAL_MACHINE
        return Registry.RegDBGetKeyValueEx("",-2147483646,CURRENT_VERSION,"ProductId");
    }
    
    /**
     * Retreive the systems acrobat folder
     *
     * @return String
     *          The acrobat reader PATH
     */
    public static String getUserAcrobatFolder()
    {
        // HKEY_LOCAL_MACHINE
        return Registry.RegDBGetKeyValueEx("",-2147483646,ACROBAT_PATH,"Path");
    }
    
    /**
     * Retreive the acrobat reader shell command
     *
     * @return String
     *          The acrobat reader shell PATH
     */
    public static String getAcrobatReaderShellPath()
    {
        // HKEY_CLASSES_ROOT
        return Registry.RegDBGetKeyValueEx("",Integer.MIN_VALUE,ACROBAT_EXE_PATH ,"");
    }
    
    /**
     * Retreive All products installed on this computer
     *
     * @return Product[]
     *          The installed products
     */
    public static Product[] getInstalledProducts()
    {
        // Starts as an empty array, so a failure before the Vector is loaded returns a zero-length
        // result rather than null. A failure inside the copy loop returns the array with its
        // remaining slots still null.
        Product[] product = new Product[0];
        try
        {
            File file = new File(System.getProperty("user.dir"));
            // appliPath is overwritten on every call, whether or not the ini file then loads.
            appliPath = file.getCanonicalPath();
            appliPath = Utils.formatPath(appliPath);
            // The ini file name is joined by plain concatenation, with no separator added here.
            String appliFile = appliPath+InstallerUtils.APPLI_INI_FILE;
            Vector v = InstallerUtils.loadAppliIniFile(appliFile);
            product = new Product[v.size()];
            for (int i=0;i<product.length;i++)
            {
                product[i] = (Product)v.elementAt(i);
            }
            return product;
        }
        catch (Exception e)
        {
            Debug.err("getInstalledProducts : " + e.getMessage());
        }
        return product;
    }
    
    /**
     * Load application parameters
     */    
    public static void loadParameters()
    {
        // Both registry values are only logged; nothing is stored.
        String s = getUserPersonalFolder();
        Debug.err("DOCUMENT_DIRECTORY :"+s);
        s = getUserProductId();
        Debug.err("PRODUCT_ID :"+s);
    }
    
    /**
     * Turns the end of the enumeration into a null return, so env's loop can stop on null instead
     * of calling hasMoreElements.
     */
    public static Object getElements(Enumeration enumeration)
    {
        try
        {
            return enumeration.nextElement();
        }
        catch (NoSuchElementException ex)
        {
            return null;
        }
    }
    
    public static void env()
    {
        // Names are gathered first, then each one is printed as name, tabs, colon and value
        // through Debug.out.
        Properties proprietes = System.getProperties();
        Enumeration noms = proprietes.propertyNames();
        Vector tabObj = new Vector();
        Object nom;
        
        while ( (nom = getElements(noms)) != null)
            tabObj.add(nom);
        
        for (int i=0;i<tabObj.size();i++)
            Debug.out(tabObj.elementAt(i)+"\t\t\t:\t"+proprietes.getProperty((String)tabObj.elementAt(i)));
    }
    
}
