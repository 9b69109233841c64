package org.mozilla.jrex.ui;

/**
 * Stand-in for the find settings of the embedded Mozilla engine's Java binding (JRex), read by
 * JRexCanvas.find.
 */
public class JRexFindConfig {

    final String text;
    final boolean backwards;
    final boolean wrap;
    final boolean entireWord;
    final boolean matchCase;

    /**
     * @param searchFrames whether to search inside frames too; the stand-in's pages are one pane
     *            without frames
     */
    public JRexFindConfig(String text, boolean backwards, boolean wrap, boolean entireWord,
            boolean matchCase, boolean searchFrames) {
        this.text = text;
        this.backwards = backwards;
        this.wrap = wrap;
        this.entireWord = entireWord;
        this.matchCase = matchCase;
    }
}
