/*
 * Binds each UserItem into a row_user view for a list. It fills the username and full-name texts,
 * shows or hides the blocked marker from the flag fixed at construction, and loads the picture
 * through Picasso.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalviza.pro.R;
import com.squareup.picasso.Picasso;

import models.UserItem;

import java.util.ArrayList;

/** Rows of accounts (picture, username, full name); blocked lists mark each row as blocked. */
public class FollowListAdapter extends ArrayAdapter<UserItem> {

    private final boolean blocked;

    public FollowListAdapter(ArrayList<UserItem> items, Context context, boolean blocked) {
        super(context, R.layout.row_user, items);
        this.blocked = blocked;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one and inflates a new row only otherwise,
        // without attaching it to parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_user, parent, false);
        UserItem user = getItem(position);
        ((TextView) row.findViewById(R.id.rowUsername)).setText(user.getUsername());
        ((TextView) row.findViewById(R.id.rowFullname)).setText(user.getFullName());
        // Set on every bind because a recycled row may carry an earlier state; the flag is the
        // same for all rows of one adapter.
        row.findViewById(R.id.rowBlocked).setVisibility(blocked ? View.VISIBLE : View.GONE);
        ImageView picture = row.findViewById(R.id.rowUserPic);
        if (user.getProfilePicUrl() != null && !user.getProfilePicUrl().isEmpty()) {
            Picasso.get().load(user.getProfilePicUrl()).into(picture);
        }
        return row;
    }
}
