/*
 * Stand-in for the RongCloud IM kit's conversation list (io.rong.imkit), which is not served. It
 * lists the connected user's conversations of the types named in the URI set on it, newest first,
 * through the adapter the app sets, with titles and portraits from the kit's user and group info;
 * it follows changes of the store, and a row opens that conversation through the conversation
 * intent.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/** The list of conversations. */
public class ConversationListFragment extends Fragment {
    private final Set<Conversation.ConversationType> types = EnumSet.noneOf(Conversation.ConversationType.class);
    private ListView listView;
    private ConversationListAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), item.getConversation().getConversationType(),
                        item.getConversation().getTargetId(), item.getUIConversationTitle());
            }
        });
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        RongIM.getInstance().getRongIMClient().addObserver(refresher);
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().getRongIMClient().removeObserver(refresher);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        refresh();
    }

    /** The types to list: those named as query parameters of the URI. */
    public void setUri(Uri uri) {
        types.clear();
        for (String name : uri.getQueryParameterNames()) {
            Conversation.ConversationType type = Conversation.ConversationType.fromName(name);
            if (type != null) {
                types.add(type);
            }
        }
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        RongIM im = RongIM.getInstance();
        List<UIConversation> rows = new ArrayList<UIConversation>();
        for (Conversation conversation : im.getRongIMClient().getConversationList()) {
            if (!types.contains(conversation.getConversationType())) {
                continue;
            }
            String title = conversation.getTargetId();
            Uri portrait = null;
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = im.getGroupInfo(conversation.getTargetId());
                if (group != null) {
                    title = group.getName();
                    portrait = group.getPortraitUri();
                }
            } else {
                UserInfo user = im.getUserInfo(conversation.getTargetId());
                if (user != null) {
                    title = user.getName();
                    portrait = user.getPortraitUri();
                }
            }
            rows.add(new UIConversation(conversation, title, portrait));
        }
        Collections.sort(rows, new Comparator<UIConversation>() {
            @Override
            public int compare(UIConversation a, UIConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        adapter.setItems(rows);
    }

    private static long time(UIConversation row) {
        return row.getConversation().getLatestMessage() == null ? 0 : row.getConversation().getLatestMessage().getSentTime();
    }
}
