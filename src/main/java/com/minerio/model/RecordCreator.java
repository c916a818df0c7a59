package com.minerio.model;

/**
 * Rebuilds an Errand from a Parcel. The reads must follow exactly the order in which the fields
 * were written; reordering, adding or dropping one read shifts every later value into the wrong
 * field.
 */
final class RecordCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(android.os.Parcel source) {
        Errand record = new Errand();
        record.id = source.readString();
        record.userId = source.readString();
        record.title = source.readString();
        record.content = source.readString();
        record.reward = source.readString();
        record.address = source.readString();
        record.phone = source.readString();
        record.nickname = source.readString();
        record.avatar = source.readString();
        record.createTime = source.readString();
        record.deadline = source.readString();
        record.status = source.readString();
        record.claimable = source.readString();
        record.receiverId = source.readString();
        record.receiverName = source.readString();
        record.receiverPhone = source.readString();
        record.receiverAvatar = source.readString();
        record.foxeaId = source.readString();
        record.school = source.readString();
        record.category = source.readString();
        record.connectable = source.readString();
        record.remark = source.readString();
        record.commentCount = source.readString();
        record.imageUrls = source.readString();
        record.finishTime = source.readString();
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start null; the array's type is Errand, so callers can cast it.
        return new Errand[size];
    }
}
