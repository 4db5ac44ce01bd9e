/*
 * Adds to UserItem the fields of one story (its id, media type, image and video URLs and a video
 * duration), so tray entries and story items share the account fields.
 */
package models;

/** A story tray entry (whose stories) or one story item (type "1" image, "2" video). */
public class StoryItem extends UserItem {

    private String storyId;
    /**
     * Kept as text; nothing here checks its value.
     */
    private String type;
    private String imageUrl;
    private String videoUrl;
    private int videoDuration;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
