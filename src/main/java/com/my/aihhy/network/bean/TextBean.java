/*
 * Holds one item's title, text, numeric ids and selection flag, and lets Android pass it between
 * components as a Parcel. Each constructor fills a different subset of fields and leaves the rest
 * at null, zero or false. Writing and reading the parcel must follow the same field order. The
 * nested mTextBean is not part of the parcel.
 */
package com.my.aihhy.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TextBean implements Parcelable{
    public String text;
    public String firstContent;
    public String firstAsk;
    public String contentKey;
    public String title;
    public int type;
    public int id;
    public int imgId;
    public String imgIdKey;
    /**
     * Defaults to false. Only the (title, id, selected) constructor and the five-argument
     * constructor set it.
     */
    public boolean selected = false;
    /**
     * Nested item that writeToParcel skips, so a copy rebuilt from a parcel has it null.
     */
    public TextBean mTextBean;

    public TextBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Any mismatch would shift
     * every later value into the wrong field.
     */
    protected TextBean(Parcel in) {
        text = in.readString();
        firstContent = in.readString();
        firstAsk = in.readString();
        contentKey = in.readString();
        title = in.readString();
        type = in.readInt();
        id = in.readInt();
        imgId = in.readInt();
        imgIdKey = in.readString();
        // The flag travels as one byte, and any non-zero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(firstContent);
        dest.writeString(firstAsk);
        dest.writeString(contentKey);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(imgId);
        dest.writeString(imgIdKey);
        // Encodes selected as 1 or 0 so it fits the single byte read back by the parcel
        // constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TextBean(String title, String text, int id, int imgId) {
        this.text = text;
        this.title = title;
        this.id = id;
        this.imgId = imgId;
    }

    public TextBean(String title, int id) {
        this.title = title;
        this.id = id;
    }


    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    /**
     * Sets the same four fields as the (title, text, id, imgId) constructor, with the arguments in
     * a different order.
     */
    public TextBean(int id, String title, String text, int imgId) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, TextBean mTextBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, int imgId, boolean selected, TextBean mTextBean) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
        this.selected = selected;
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, int imgId) {
        this.id = id;
        this.title = title;
        this.imgId = imgId;
    }
}
