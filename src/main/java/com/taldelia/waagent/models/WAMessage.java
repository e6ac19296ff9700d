/*
 * Holds one message taken from a notification, with sender, body, timing, attachment and group
 * details, and is Serializable. Several flags are stored as ints where 1 means true, and the
 * boolean getters compare against 1. For group messages, getSender reports the group name and
 * getMessageBody adds a sender prefix, while the ForComparison getters return the raw values.
 * Helpers read an attached file's duration and type, and shouldShow uses showTime to decide
 * whether the message is visible yet.
 */
package com.taldelia.waagent.models;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import com.taldelia.waagent.extensions.ContextExtKt;
import com.taldelia.waagent.features.removedFeature.oldDataMigration.oldPrefs.SaveAndFetch_WARemoved;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

/**
 * Model for WhatsApp message notifications
 */
public class WAMessage implements Serializable{
    private String uniqueIDSuffix;
    private final String id;
    private final String sender;
    private final String message;
    private final long postingTime;
    private String fileName;
    private final int hasAFile;
    private final String category;
    private final int priority;
    private final String[] array;
    /**
     * 1 when final and -1 otherwise; set by the constructor and by setIsFinalMessage.
     */
    private int isFinalMessage;
    private final int eventsNumbers;
    private long deletingTime;
    private long showTime;
    private int messageLimitKey;
    private final String senderBitmapAsString;
    private final int isGroupMessage;
    private final String groupName;

    public String getCategory() {
        return category;
    }

    /**
     * @param message not the calculated body when there's a {@link #getGroupName()}
     * @param postingTime when it arrived
     * @param hasAFile 1 if this message has a file
     * @param fileName its name
     */
    public WAMessage(String id, String sender, String message,
                     long postingTime, String[] array, int hasAFile, String fileName, String category,
                     int priority, boolean isFinalMessage, int eventsNumbers, long deletingTime, long showTime,
                     int messageLimitKey, String senderBitmapAsString, boolean isGroupMessage, String groupName) {
        this.id = id;
        this.sender = sender;
        this.postingTime = postingTime;
        this.message = message;
        this.hasAFile = hasAFile;
        this.fileName = fileName;
        this.category = category;
        this.priority = priority;
        this.array = array;
        // The booleans are turned into 1 or -1 so the int fields always hold a definite value;
        // hasAFile, by contrast, is stored exactly as passed.
        if(isFinalMessage) this.isFinalMessage = 1;
        else this.isFinalMessage = -1;
        this.eventsNumbers = eventsNumbers;
        this.deletingTime = deletingTime;
        this.showTime = showTime;
        this.messageLimitKey = messageLimitKey;
        this.senderBitmapAsString = senderBitmapAsString;
        if(isGroupMessage)
            this.isGroupMessage = 1;
        else
            this.isGroupMessage = -1;
        this.groupName = groupName;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isGroupMessage() {
        return isGroupMessage == 1;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setMessageLimitKey(int messageLimitKey) {
        this.messageLimitKey = messageLimitKey;
    }

    public int getMessageLimitKey(){
        return this.messageLimitKey;
    }

    public long getDeletingTime() {
        return this.deletingTime;
    }

    public void setDeletingTime(long deletingTime){
        this.deletingTime = deletingTime;
    }

    public boolean isFinalMessage() {
        return isFinalMessage == 1;
    }

    public int getEventsNumbers() {
        return eventsNumbers;
    }

    public void setIsFinalMessage(boolean isFinalMessage) {
        if(isFinalMessage) this.isFinalMessage = 1;
        else this.isFinalMessage = -1;
    }

    public String getId() {
        return id;
    }

    public String[] getArray() {
        return array;
    }

    /**
     * Shows as: "Sender Name: message body" for group messages
     * @return the body, prefixed with the sender name when there's a group name
     */
    public String getMessageBody()
    {
        // With sender S, body hi and a group name set, this returns "S: hi"; with a null group
        // name it returns "hi".
        return getGroupName() == null ? message : sender + ": " + message;
    }

    public long getPostingTime() {
        return postingTime;
    }

    /**
     * @return the group name for group messages, otherwise the sender
     */
    public String getSender() {
        // A group message reports its group as the sender, so the person who wrote it appears only
        // in getMessageBody or getSenderForComparison.
        if(groupName == null)
            return sender;
        else
            return groupName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean hasAFile() {
        // Only the value 1 counts as having a file; 0, -1 or any other value reads as false.
        return hasAFile == 1;
    }

    public File getFile(Context context)
    {
        // Resolves the stored file name through SaveAndFetch_WARemoved, so the result depends on
        // fileName having been set.
        return new SaveAndFetch_WARemoved(context).getSpecificFileFromFinal(getFileName());
    }

    /**
     * @return a (not very precise - if VBR) time in milliseconds that the audio or video file would last for, or -1 if unknown
     */
    public long getFileDurationUnprocessed(File file)
    {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // The retriever is released in finally so its resources are freed even when
            // setDataSource or parsing throws; an IOException from release is ignored.
            mediaMetadataRetriever.setDataSource(file.getPath());
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // METADATA_KEY_DURATION gives milliseconds as a string, so "65000" becomes 65000; a
            // missing value gives -1.
            return (duration != null) ? Long.parseLong(duration) : -1;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public String getFileTypeFromExtension(File file)
    {
        String extension = FilenameUtils.getExtension(file.getAbsolutePath());
        // When FilenameUtils finds no extension, the fallback takes the text after the last dot of
        // the bare name; a name without a dot makes lastIndexOf return -1, so substring(0) yields
        // the whole name as the extension.
        if(extension.equals(""))
        {
            int dotPosition = file.getName().lastIndexOf(".");
            extension = file.getName().substring(dotPosition + 1);
        }

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String fileType = mime.getMimeTypeFromExtension(extension);

        // opus files are reported as voice_note instead of their MIME type; other extensions get
        // MimeTypeMap's answer, which can be null for unknown ones.
        return extension.equals("opus") ? "voice_note" :	fileType;	// opus is the voice note format
    }

    /**
     * @return timestamp (milliseconds) after which this message may be shown, 0 to show it right away
     */
    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public boolean shouldShow(Context context)
    {
        // True when no delay is set (0), when ContextExtKt.isIllegibleForProFeatures returns true,
        // or once the clock has passed showTime; a showTime of 1000 is shown when the clock reads
        // 1001.
        return showTime == 0 || ContextExtKt.isIllegibleForProFeatures(context) || (showTime < System.currentTimeMillis());
    }

    /**
     * @return the sender's icon bitmap as a string
     */
    public String getSenderBitmapString() {
        return senderBitmapAsString;
    }

    @Override
    public String toString()
    {
        // Uses getSender and getMessageBody, so group messages print the group name and the
        // prefixed body.
        return "WAMessage{" +
                "sender='" + getSender() + '\'' +
                ", message='" + getMessageBody() + '\'' +
                "date: " + postingTime +
                ", Group name: " + getGroupName() +
                '}';
    }

    /**
     * Returns the raw sender even for group messages, unlike getSender.
     */
    public String getSenderForComparison()
    {
        return sender;
    }

    public String getMessageBodyForComparison()
    {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a WAMessage; every
        // field is then compared, including mutable ones such as deletingTime and showTime, and
        // the array by contents through Arrays.equals.
        if (o == null || getClass() != o.getClass()) return false;
        WAMessage message1 = (WAMessage) o;
        return postingTime == message1.postingTime &&
                hasAFile == message1.hasAFile &&
                priority == message1.priority &&
                isFinalMessage == message1.isFinalMessage &&
                eventsNumbers == message1.eventsNumbers &&
                deletingTime == message1.deletingTime &&
                showTime == message1.showTime &&
                messageLimitKey == message1.messageLimitKey &&
                isGroupMessage == message1.isGroupMessage &&
                Objects.equals(uniqueIDSuffix, message1.uniqueIDSuffix) &&
                Objects.equals(id, message1.id) &&
                Objects.equals(sender, message1.sender) &&
                Objects.equals(message, message1.message) &&
                Arrays.equals(array, message1.array) &&
                Objects.equals(fileName, message1.fileName) &&
                Objects.equals(category, message1.category) &&
                Objects.equals(senderBitmapAsString, message1.senderBitmapAsString) &&
                Objects.equals(groupName, message1.groupName);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(uniqueIDSuffix, id, sender, message, postingTime, fileName, hasAFile, category, priority, isFinalMessage, eventsNumbers, deletingTime, showTime, messageLimitKey, senderBitmapAsString, isGroupMessage, groupName);
        // The array is hashed by contents separately because Objects.hash would use its identity
        // hash, which would not agree with the contents-based comparison in equals.
        result = 31 * result + Arrays.hashCode(array);
        return result;
    }
}
