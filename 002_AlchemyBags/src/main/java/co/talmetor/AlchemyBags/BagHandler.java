/*
 * Per-player store mapping wool color to serialized bag contents, plus state about the open bag:
 * current (-1 when none) and somebody, another player's name when viewing their bag, otherwise
 * empty.
 */
package co.talmetor.AlchemyBags;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BagHandler {

    public HashMap<Integer, String> bags = new HashMap<Integer, String>();
    private int current = -1;
    public String somebody = "";

    public BagHandler() {
        
    }

    public String getColor(int color) {
        // A color never stored is recorded as "" and returned as "".
        if (!bags.containsKey(color)) {
            bags.put(color, "");
        }
        return bags.get(color);
    }

    public void save(int color, String invString) {
        
        if (!bags.containsKey(color)) {
            bags.put(color, invString);
            return;
        }
        bags.replace(color, invString);
    }
    
    public int getCurrent(){
        return current;
    }
    
    public void setCurrent(int c){
        current = c;
    }

    public Set<Map.Entry<Integer, String>> getColors(){
        return bags.entrySet();
    }
}
