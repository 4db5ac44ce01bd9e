/*
 * Reuses the account rows unchanged; the blocked flag it passes through decides whether every row
 * shows its blocked marker.
 */
package adapters;

import android.content.Context;

import models.UserItem;

import java.util.ArrayList;

/** The account rows of the visitors and blockers lists. */
public class BlockListAdapter extends FollowListAdapter {

    public BlockListAdapter(ArrayList<UserItem> items, Context context, boolean blocked) {
        super(items, context, blocked);
    }
}
