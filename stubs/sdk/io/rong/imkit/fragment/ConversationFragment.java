/*
 * Stand-in for the RongCloud IM kit's conversation screen part (io.rong.imkit), which is not
 * served. It shows the messages of the conversation its activity was opened for (the
 * conversation intent's rong://<package>/conversation/<type>?targetId=...), clears its unread
 * count, sends the typed text, follows new messages, and passes clicks and long clicks on a
 * message to the app's ConversationBehaviorListener.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** One conversation: its messages and a box to send text. */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<Message>();
    private ArrayAdapter<String> adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null && uri.getPathSegments().size() >= 2) {
            type = Conversation.ConversationType.fromName(uri.getPathSegments().get(1));
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    // The boolean that onMessageClick returns is dropped in this stub, which has
                    // no click handling of its own. The RongCloud kit runs its default handling
                    // when the listener returns false.
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getInstance().getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (content.length() > 0 && type != null) {
                    RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, TextMessage.obtain(content), null, null, null);
                    text.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        RongIM.getInstance().getRongIMClient().addObserver(refresher);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().getRongIMClient().removeObserver(refresher);
    }

    private void refresh() {
        if (type == null || adapter == null) {
            return;
        }
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        client.clearMessagesUnreadStatus(type, targetId);
        messages.clear();
        messages.addAll(client.getHistoryMessages(type, targetId));
        List<String> rows = new ArrayList<String>();
        for (Message message : messages) {
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            String name = sender == null ? message.getSenderUserId() : sender.getName();
            rows.add(name + ": " + message.getContent().summary());
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
