/*
 * Holds one document history entry made of a tab name, an acronyme, an iddoc and a title. toString
 * joins only the first three, so two entries that differ only by title print the same text.
 */
package com.ja.appli.historic;

public class DocHistoricElement {
  private String acronyme = null;

  private String iddoc = null;

  private String title = null;

  private String tab = null;

  /**
   * The first argument is stored as tab, not in the order of the fields.
   */
  public DocHistoricElement(String nomcomposant, String acronyme,
      String iddoc, String title) {
    this.acronyme = acronyme;
    this.iddoc = iddoc;
    this.tab = nomcomposant;
    this.title = title;
  }

  public String getAcronyme() {
    return this.acronyme;
  }

  public String getIddoc() {
    return this.iddoc;
  }

  public String getTitle() {
    return this.title;
  }

  public String getTab() {
    return this.tab;
  }

  public void setAcronyme(String acronyme) {
    this.acronyme = acronyme;
  }

  public void setIddoc(String iddoc) {
    this.iddoc = iddoc;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTab(String tab) {
    this.tab = tab;
  }

  /**
   * For example, tab "T", acronyme "A" and iddoc "12" give "T#A#12"; a null field prints as
   * "null".
   */
  public String toString() {
    return (this.tab + "#" + this.acronyme + "#" + this.iddoc);
  }

  protected void finalize() throws Throwable {
    title = null;
    iddoc = null;
    tab = null;
    acronyme = null;
    super.finalize();
  }
}
