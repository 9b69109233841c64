/*
 * Stand-in for the search library's hit list (package indexor): LiusHit in Lucene's rank order.
 */
package indexor.search;

import java.util.ArrayList;

public class LiusHitList extends ArrayList {
}
