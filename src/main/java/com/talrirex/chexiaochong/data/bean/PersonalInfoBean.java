/*
 * Holds a user's profile under detail and lets that profile travel inside an Android Parcel. The
 * Parcel constructor reads thirty strings and then memberList in exactly the order writeToParcel
 * writes them. CREATOR hands that constructor to the platform when it unparcels. Every value stays
 * a string, so counts, balances and flags are parsed by callers.
 */
package com.talrirex.chexiaochong.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrirex.chexiaochong.net.BaseBean;

import java.util.List;


public class PersonalInfoBean extends BaseBean {

    public DetailBean detail;

    /**
     * Its only constructor takes a Parcel, so Java supplies no no-argument constructor for this
     * class.
     */
    public static class DetailBean implements Parcelable {
        public String energy;
        public String lpno;
        public String vin;
        public String engineNumber;
        public String deviceId;
        public String userName;
        public String nickName;
        public String headImgURL;
        public String registTime;
        public String energyAll;
        public String historyEnergy;
        public String vipLevel;
        public String vipLevelDesc;
        public String credit;
        public String balance;
        public String otherInvitedCode;
        public String count;
        public String isIdCardAuthStatus;
        public String noPassReason;
        public String yesterdayCredit;
        public String brandId;
        public String productId;
        public String brandName;
        public String productName;
        public String allCredit;
        public String energyScore;
        public String topMember;
        public String couponCount;
        public String invitationCode;
        public String taskNum;


        /**
         * Reads by position: a Parcel carries no field names, so the nth readString must match the
         * nth writeString. A new field has to go in at the same position in both methods, or every
         * later value shifts into the wrong field.
         */
        protected DetailBean(Parcel in) {
            lpno = in.readString();
            vin = in.readString();
            engineNumber = in.readString();
            deviceId = in.readString();
            userName = in.readString();
            nickName = in.readString();
            headImgURL = in.readString();
            registTime = in.readString();
            energyAll = in.readString();
            historyEnergy = in.readString();
            // energy is read eleventh here and written eleventh below, even though it is declared
            // first; declaration order plays no part.
            energy = in.readString();
            vipLevel = in.readString();
            vipLevelDesc = in.readString();
            credit = in.readString();
            balance = in.readString();
            otherInvitedCode = in.readString();
            count = in.readString();
            isIdCardAuthStatus = in.readString();
            noPassReason = in.readString();
            yesterdayCredit = in.readString();
            brandId = in.readString();
            productId = in.readString();
            brandName = in.readString();
            productName = in.readString();
            allCredit = in.readString();
            energyScore = in.readString();
            topMember = in.readString();
            couponCount = in.readString();
            invitationCode = in.readString();
            taskNum = in.readString();
            // The MemberInfo class loader lets readArrayList resolve the list's elements; a list
            // written as null reads back as null.
            memberList = in.readArrayList(MemberInfo.class.getClassLoader());
        }

        /**
         * Every value goes in as a string, null included, so an absent field comes back as null
         * after the round trip. memberList goes last, as a list of serialized MemberInfo.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor above, which reads the same thirty
            // strings and then the list in this order.
            dest.writeString(lpno);
            dest.writeString(vin);
            dest.writeString(engineNumber);
            dest.writeString(deviceId);
            dest.writeString(userName);
            dest.writeString(nickName);
            dest.writeString(headImgURL);
            dest.writeString(registTime);
            dest.writeString(energyAll);
            dest.writeString(historyEnergy);
            dest.writeString(energy);
            dest.writeString(vipLevel);
            dest.writeString(vipLevelDesc);
            dest.writeString(credit);
            dest.writeString(balance);
            dest.writeString(otherInvitedCode);
            dest.writeString(count);
            dest.writeString(isIdCardAuthStatus);
            dest.writeString(noPassReason);
            dest.writeString(yesterdayCredit);
            dest.writeString(brandId);
            dest.writeString(productId);
            dest.writeString(brandName);
            dest.writeString(productName);
            dest.writeString(allCredit);
            dest.writeString(energyScore);
            dest.writeString(topMember);
            dest.writeString(couponCount);
            dest.writeString(invitationCode);
            dest.writeString(taskNum);
            dest.writeList(memberList);
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no special objects such as file descriptors.
            return 0;
        }

        /**
         * Android looks up a static field named CREATOR to rebuild a DetailBean from a Parcel;
         * createFromParcel delegates to the Parcel constructor.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new DetailBean[size];
            }
        };
        /**
         * Declared after CREATOR but read and written last in both Parcel methods.
         */
        public List<MemberInfo> memberList;
    }
}
