package callbacks;

import com.squareup.picasso.Callback;

/** Picasso's load callback under the name the story pages use. */
public interface ImageLoadCallback extends Callback {
}
