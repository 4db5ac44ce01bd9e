/*
 * A plain mutable holder for an account's id, username, full name and picture URL, filled through
 * setters. Every field starts as null.
 */
package models;

/** One account in a list: follower, following, visitor, blocker. */
public class UserItem {

    private String userId;
    private String username;
    private String fullName;
    /**
     * Can stay null or empty; the adapters load a picture only when it is neither.
     */
    private String profilePicUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }
}
