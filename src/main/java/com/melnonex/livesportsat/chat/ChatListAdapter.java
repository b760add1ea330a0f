/*
 * Binds each Chat item from a Firebase Query into a list row. The superclass gets the query, the
 * model class and the row layout, then calls populateView for each item to fill in the author, the
 * message and a tinted image.
 */
package com.melnonex.livesportsat.chat;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.Query;
import com.melnonex.livesportsat.R;

public class ChatListAdapter extends FirebaseListAdapter<Chat> {

    private String mUsername;

    public ChatListAdapter(Query ref, Activity activity, int layout) {
        super(ref, Chat.class, layout, activity);
    }

    @Override
    protected void populateView(View view, Chat chat) {
        String author = chat.getAuthor();
        TextView authorText = (TextView) view.findViewById(R.id.author);
        authorText.setText(author);
        TextView messageTextView = (TextView)view.findViewById(R.id.message);
        messageTextView.setText(chat.getMessage());
        // Runs after setText because Linkify scans the text already in the view, turning web
        // addresses in the message into clickable links.
        Linkify.addLinks(messageTextView, Linkify.WEB_URLS);

        ImageView imageView = (ImageView) view.findViewById(R.id.view4);
        // A missing color is written back onto the Chat object itself, so later reads see the
        // default. Color.parseColor throws IllegalArgumentException on any string it cannot parse.
        if(chat.getColor()==null){
            chat.setColor("#1A1A1A");
        }
        imageView.setColorFilter(Color.parseColor(chat.getColor()), PorterDuff.Mode.SRC_IN);
    }
}
