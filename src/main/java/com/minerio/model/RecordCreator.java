/*
 * A Parcelable.Creator that rebuilds an Errand by reading twenty-five strings from a Parcel into
 * its fields in a fixed order; it also makes typed Errand arrays.
 */
package com.minerio.model;

final class RecordCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(android.os.Parcel source) {
        Errand record = new Errand();
        // This read order must match the write order exactly, because a Parcel carries no field
        // names; a single shifted write moves every later value into the wrong field.
        record.id = source.readString();
        record.gender = source.readString();
        record.statusText = source.readString();
        record.content = source.readString();
        record.reward = source.readString();
        record.location = source.readString();
        record.phone = source.readString();
        record.name = source.readString();
        record.headUrl = source.readString();
        record.publishTime = source.readString();
        record.deadline = source.readString();
        record.status = source.readString();
        record.isMePublish = source.readString();
        record.targetNum = source.readString();
        record.alreadyNum = source.readString();
        record.followNum = source.readString();
        record.secondaryText = source.readString();
        record.foxeaId = source.readString();
        record.campus = source.readString();
        record.type = source.readString();
        record.isMeClaimed = source.readString();
        record.attach = source.readString();
        record.commentNum = source.readString();
        record.picUrl = source.readString();
        record.payType = source.readString();
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an Errand array of the given length filled with nulls, so callers can cast the
        // result back to Errand[].
        return new Errand[size];
    }
}
