/*
 * Shows story tray entries in a RecyclerView, using a row layout the caller chooses, and binds a
 * name and picture for each StoryItem. Tapping a row starts HikayeActivity with that entry's
 * account id, names, picture URL and story id as intent extras. The activity is kept only so it
 * can start that screen.
 */
package adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalviza.pro.R;
import com.jalviza.pro.activity.HikayeActivity;
import com.squareup.picasso.Picasso;

import models.StoryItem;

import java.util.ArrayList;

/** Story tray entries in the given row layout; tapping one opens its stories. */
public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.Holder> {

    private final AppCompatActivity activity;
    private final ArrayList<StoryItem> items;
    /**
     * Any layout works if it has storyUserPic and storyUsername; storyFullname is optional.
     */
    private final int layout;

    public StoryListAdapter(AppCompatActivity activity, ArrayList<StoryItem> items, int layout) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StoryItem story = items.get(position);
        holder.username.setText(story.getUsername());
        // Null when the chosen layout has no storyFullname view, because findViewById then returns
        // null.
        if (holder.fullName != null) {
            holder.fullName.setText(story.getFullName());
        }
        if (story.getProfilePicUrl() != null && !story.getProfilePicUrl().isEmpty()) {
            Picasso.get().load(story.getProfilePicUrl()).into(holder.picture);
        }
        // The listener captures this position's story, and rebinding the row replaces it with a
        // new listener. The extra names are fixed strings, and the receiving screen has to read
        // the same ones.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, HikayeActivity.class)
                .putExtra("contentUserId", story.getUserId())
                .putExtra("contentFullname", story.getFullName())
                .putExtra("contentUsername", story.getUsername())
                .putExtra("contentProfile", story.getProfilePicUrl())
                .putExtra("contentId", story.getStoryId())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView username;
        final TextView fullName;

        Holder(View view) {
            super(view);
            picture = view.findViewById(R.id.storyUserPic);
            username = view.findViewById(R.id.storyUsername);
            fullName = view.findViewById(R.id.storyFullname);
        }
    }
}
