/*
 * Stand-in for the vendor call engine's binding (com.zenrimex.cmcc.app.lemon), which can't be
 * had here (no native library): see MtcEngine.
 */
package com.zenrimex.cmcc.app.lemon;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Participant lists (for conferences): lists of participants, each with its address and session. */
public class MtcPartp {
    private static final Map<Integer, List<Integer>> lists = new HashMap<Integer, List<Integer>>();
    private static final Map<Integer, String[]> partps = new HashMap<Integer, String[]>();
    private static int nextId = 1;

    public static synchronized int Mtc_PartpLstCreate(int type) {
        int id = nextId++;
        lists.put(id, new ArrayList<Integer>());
        return id;
    }

    public static synchronized int Mtc_PartpLstAddPartp(int list, String name, String uri) {
        List<Integer> members = lists.get(list);
        if (members == null) {
            return -1;
        }
        int id = nextId++;
        partps.put(id, new String[] {name, uri, null});
        members.add(id);
        return id;
    }

    public static synchronized int Mtc_PartpSetSessId(int partp, int sessId) {
        String[] value = partps.get(partp);
        if (value == null) {
            return 1;
        }
        value[2] = String.valueOf(sessId);
        return 0;
    }
}
