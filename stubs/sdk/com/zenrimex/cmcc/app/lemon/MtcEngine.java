/*
 * Stand-in for the vendor call engine behind the native binding (com.zenrimex.cmcc.app.lemon and
 * .zmf), which can't be had here: no native library and no licence. It keeps the state the app
 * gives it (the opened user, the settings written through MtcCliDb, the provisioned users, the
 * registration state, the call sessions) and posts the engine's callbacks on the main looper,
 * after the call that causes them has returned.
 *
 * The licence check stays in force: Mtc_CliInit always refuses, and until the engine is
 * initialised it refuses start, login and calls. Only a test's own call to initialiseForTest()
 * puts it in the state a good Mtc_CliInit would leave.
 *
 * Its directory holds the call accounts that may sign in (with their passwords) and be called;
 * the backend stand-in fills it. The other side of a call is played through peerAnswers,
 * peerRefuses, peerHangsUp, goesOffline and callIn, for tries and tests.
 */
package com.zenrimex.cmcc.app.lemon;

import android.os.Handler;
import android.os.Looper;

import com.zenrimex.cmcc.app.lemon.callback.MtcCallCb;
import com.zenrimex.cmcc.app.lemon.callback.MtcCliCb;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The engine: licence gate, directory, registration and call sessions. */
public final class MtcEngine implements MtcCliConstants {
    /** A call's end codes, from the engine's call error range. */
    public static final int CALL_TERM_NORMAL = MTC_EBASE_CALL;
    public static final int CALL_TERM_REJECTED = MTC_EBASE_CALL + 0x03;
    public static final int CALL_TERM_NOT_FOUND = MTC_EBASE_CALL + 0x04;
    public static final int CALL_TERM_NO_ANSWER = MTC_EBASE_CALL + 0x05;
    public static final int CALL_TERM_UNAVAILABLE = MTC_EBASE_CALL + 0x06;
    /** How long a call rings before the engine gives up, in milliseconds. */
    public static final long RING_TIMEOUT_MS = 60000;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, String> directory = new HashMap<String, String>();
    private static final Set<String> provisioned = new HashSet<String>();
    private static final Set<String> offline = new HashSet<String>();
    private static final Map<String, Object> db = new HashMap<String, Object>();
    private static final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
    private static boolean initialised;
    private static String openedUser;
    private static int regState = MTC_REG_STATE_IDLE;
    private static int nextSessionId = 1;

    /** One call. */
    static final class Session {
        final int id;
        final String peer;
        final boolean incoming;
        final boolean video;
        boolean talking;
        Runnable timeout;

        Session(int id, String peer, boolean incoming, boolean video) {
            this.id = id;
            this.peer = peer;
            this.incoming = incoming;
            this.video = video;
        }
    }

    private MtcEngine() {
    }

    /** Puts the engine in the state a good Mtc_CliInit leaves. Only a test's own call may. */
    public static synchronized void initialiseForTest() {
        initialised = true;
    }

    /** Forgets everything: not initialised, signed out, no sessions, an empty directory. */
    public static synchronized void reset() {
        initialised = false;
        openedUser = null;
        regState = MTC_REG_STATE_IDLE;
        directory.clear();
        provisioned.clear();
        offline.clear();
        db.clear();
        for (Session session : sessions.values()) {
            if (session.timeout != null) {
                main.removeCallbacks(session.timeout);
            }
        }
        sessions.clear();
        MtcCliCb.clear();
    }

    /** Adds a call account (an app user's or a family box's) that may sign in and be called. */
    public static synchronized void addAccount(String account, String password) {
        directory.put(account, password);
    }

    /** The account's device is off or out of reach: calls to it end before they ring. */
    public static synchronized void goesOffline(String account) {
        offline.add(account);
    }

    static void post(Runnable event) {
        main.post(event);
    }

    // ---- client: init, settings, registration

    static synchronized boolean isInitialised() {
        return initialised;
    }

    static synchronized int open(String user) {
        if (user == null || user.isEmpty()) {
            return 1;
        }
        openedUser = user;
        return 0;
    }

    static synchronized String openedUser() {
        return openedUser;
    }

    static synchronized void set(String key, Object value) {
        db.put(key, value);
    }

    static synchronized Object get(String key, Object orElse) {
        Object value = db.get(key);
        return value == null ? orElse : value;
    }

    static synchronized void saveProvision() {
        if (openedUser != null) {
            provisioned.add(openedUser);
        }
    }

    static synchronized boolean isProvisioned(String user) {
        return provisioned.contains(user);
    }

    public static synchronized int regState() {
        return regState;
    }

    /** Signs in with the stored settings: REGING, then REGED or a failure and back to IDLE. */
    static int login(int net) {
        final int failure;
        synchronized (MtcEngine.class) {
            if (!initialised) {
                return 1;
            }
            if (regState == MTC_REG_STATE_REGING || regState == MTC_REG_STATE_UNREGING) {
                return 0;
            }
            regState = MTC_REG_STATE_REGING;
            String user = (String) get("UserName", "");
            String password = directory.get(user);
            if (user.isEmpty() || password == null) {
                failure = MTC_CLI_REG_ERR_INVALID_USER;
            } else if (!password.equals(get("AuthPass", ""))) {
                failure = MTC_CLI_REG_ERR_AUTH_FAILED;
            } else if (net == MTC_ANET_UNAVAILABLE) {
                failure = MTC_CLI_REG_ERR_NETWORK;
            } else if (((String) get("SipRegIp", "")).isEmpty() || ((String) get("SipRegRealm", "")).isEmpty()
                    || (Integer) get("SipRegUdpPort", 0) <= 0) {
                failure = MTC_CLI_REG_ERR_SERV_NOT_REACH;
            } else {
                failure = 0;
                regState = MTC_REG_STATE_REGED;
            }
            if (failure != 0) {
                regState = MTC_REG_STATE_IDLE;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                MtcCliCb.regStatChanged(MTC_REG_STATE_REGING, MTC_CLI_ERR_NO);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (failure == 0) {
                    MtcCliCb.servLoginOk();
                    MtcCliCb.regStatChanged(MTC_REG_STATE_REGED, MTC_CLI_ERR_NO);
                } else {
                    MtcCliCb.loginFailed(failure);
                    MtcCliCb.regStatChanged(MTC_REG_STATE_IDLE, failure);
                }
            }
        });
        return 0;
    }

    /** Signs out; when not signed in there is nothing to do. */
    static int logout() {
        synchronized (MtcEngine.class) {
            if (regState == MTC_REG_STATE_IDLE) {
                return 0;
            }
            regState = MTC_REG_STATE_IDLE;
        }
        post(new Runnable() {
            @Override
            public void run() {
                MtcCliCb.regStatChanged(MTC_REG_STATE_UNREGING, MTC_CLI_ERR_NO);
                MtcCliCb.lclLogout();
                MtcCliCb.regStatChanged(MTC_REG_STATE_IDLE, MTC_CLI_ERR_NO);
            }
        });
        return 0;
    }

    static int refresh() {
        if (regState() != MTC_REG_STATE_REGED) {
            return 1;
        }
        post(new Runnable() {
            @Override
            public void run() {
                MtcCliCb.refreshOk(true, false);
            }
        });
        return 0;
    }

    /** The registration is lost (the server dropped it): the engine reports it and goes IDLE. */
    public static void serverDropsRegistration() {
        synchronized (MtcEngine.class) {
            if (regState != MTC_REG_STATE_REGED) {
                return;
            }
            regState = MTC_REG_STATE_IDLE;
        }
        post(new Runnable() {
            @Override
            public void run() {
                MtcCliCb.regStatChanged(MTC_REG_STATE_IDLE, MTC_CLI_REG_ERR_SRV_UNAVAIL);
            }
        });
    }

    // ---- calls

    /** An outgoing call to the user part of the URI; -1 unless signed in. */
    static int call(String uri, boolean video) {
        final Session session;
        final int unreachable;
        synchronized (MtcEngine.class) {
            if (!initialised || regState != MTC_REG_STATE_REGED) {
                return -1;
            }
            String peer = userPart(uri);
            session = new Session(nextSessionId++, peer, false, video);
            sessions.put(session.id, session);
            unreachable = !directory.containsKey(peer) ? CALL_TERM_NOT_FOUND
                    : offline.contains(peer) ? CALL_TERM_UNAVAILABLE : 0;
        }
        if (unreachable != 0) {
            // an account that is unknown or out of reach fails before the call goes out
            post(new Runnable() {
                @Override
                public void run() {
                    if (end(session.id)) {
                        MtcCallCb.termed(session.id, unreachable);
                    }
                }
            });
            return session.id;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (live(session.id)) {
                    MtcCallCb.outgoing(session.id);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (live(session.id)) {
                    MtcCallCb.alerted(session.id, 0);
                }
            }
        });
        ringTimeout(session);
        return session.id;
    }

    private static void ringTimeout(final Session session) {
        session.timeout = new Runnable() {
            @Override
            public void run() {
                if (end(session.id)) {
                    MtcCallCb.termed(session.id, CALL_TERM_NO_ANSWER);
                }
            }
        };
        main.postDelayed(session.timeout, RING_TIMEOUT_MS);
    }

    static synchronized Session session(int id) {
        return sessions.get(id);
    }

    private static synchronized boolean live(int id) {
        return sessions.containsKey(id);
    }

    /** Ends a session; false when it had already ended. */
    private static synchronized boolean end(int id) {
        Session session = sessions.remove(id);
        if (session != null && session.timeout != null) {
            main.removeCallbacks(session.timeout);
        }
        return session != null;
    }

    static int answer(int id) {
        final Session session = session(id);
        if (session == null || !session.incoming || session.talking) {
            return 1;
        }
        startTalking(session);
        return 0;
    }

    /** Local hang-up: the session ends at once, with no later Termed. */
    static int terminate(int id) {
        return end(id) ? 0 : 1;
    }

    private static void startTalking(final Session session) {
        synchronized (MtcEngine.class) {
            session.talking = true;
            if (session.timeout != null) {
                main.removeCallbacks(session.timeout);
                session.timeout = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (live(session.id)) {
                    MtcCallCb.talking(session.id);
                }
            }
        });
    }

    private static Session ringingWith(String peer, boolean incoming) {
        synchronized (MtcEngine.class) {
            for (Session session : sessions.values()) {
                if (session.peer.equals(peer) && session.incoming == incoming && !session.talking) {
                    return session;
                }
            }
            return null;
        }
    }

    /** The called account answers the ringing call; false when none rings. */
    public static boolean peerAnswers(String peer) {
        Session session = ringingWith(peer, false);
        if (session == null) {
            return false;
        }
        startTalking(session);
        return true;
    }

    /** The called account refuses the ringing call. */
    public static boolean peerRefuses(String peer) {
        Session session = ringingWith(peer, false);
        return session != null && termedByPeer(session.id, CALL_TERM_REJECTED);
    }

    /** The other side hangs up, or gives up calling: the session ends with Termed. */
    public static boolean peerHangsUp(String peer) {
        Session found = null;
        synchronized (MtcEngine.class) {
            for (Session session : sessions.values()) {
                if (session.peer.equals(peer)) {
                    found = session;
                }
            }
        }
        return found != null && termedByPeer(found.id, CALL_TERM_NORMAL);
    }

    private static boolean termedByPeer(final int id, final int code) {
        if (!end(id)) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                MtcCallCb.termed(id, code);
            }
        });
        return true;
    }

    /** Another account calls the signed-in user; the session id, or -1 when not signed in. */
    public static int callIn(String from) {
        final Session session;
        synchronized (MtcEngine.class) {
            if (!initialised || regState != MTC_REG_STATE_REGED) {
                return -1;
            }
            session = new Session(nextSessionId++, from, true, false);
            sessions.put(session.id, session);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (live(session.id)) {
                    MtcCallCb.incoming(session.id);
                }
            }
        });
        return session.id;
    }

    static synchronized String realm() {
        String realm = (String) get("SipRegRealm", "");
        return realm.isEmpty() ? "localhost" : realm;
    }

    static String userPart(String uri) {
        if (uri == null) {
            return null;
        }
        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        return uri.substring(colon + 1, at > colon ? at : uri.length());
    }
}
