/*
 * Holds one order as mapped by Gson from the orders array, with each field bound to the JSON key
 * named in @SerializedName. Fields missing from the JSON keep their initial values, 0 or null. The
 * private fields are read only by equals, hashCode, toString and the two predicates, so value
 * comparison covers all sixteen fields.
 */
package app.order.bean

import com.google.gson.annotations.SerializedName

class OrderBean {
    @SerializedName("orderId")
    val orderId: Long = 0

    @SerializedName("orderStatus")
    val orderStatus: Int = 0

    @SerializedName("createTime")
    val createTime: String? = null

    @SerializedName("itemId")
    private val itemId: Int = 0

    @SerializedName("itemType")
    private val itemType: Int = 0

    @SerializedName("subItemId")
    private val subItemId: Int = 0

    @SerializedName("courseLength")
    private val courseLength: Int = 0

    @SerializedName("itemName")
    val itemName: String? = null

    @SerializedName("itemDesc")
    private val itemDesc: String? = null

    @SerializedName("price")
    val price: Long = 0

    @SerializedName("itemPrice")
    private val itemPrice: Int = 0

    @SerializedName("courseType")
    val courseType: String? = null

    @SerializedName("addressId")
    val addressId: Long = 0

    @SerializedName("deliverUrl")
    val deliverUrl: String? = null

    @SerializedName("orderState")
    private val orderState: Int = 0

    @SerializedName("orderStateDesc")
    val orderStateDesc: String? = null

    /**
     * Reads orderState, not orderStatus; true only for exactly 400, and false when the key was
     * missing because the field then stays 0.
     */
    fun isOrderStateCode400(): Boolean {
        return orderState == 400
    }

    /**
     * True only when itemType is exactly 1; a missing key leaves it at 0 and gives false.
     */
    fun isItemTypeOne(): Boolean {
        return itemType == 1
    }

    /**
     * Two orders with the same orderId still differ if any other field differs, the private ones
     * included; strings compare by content, and null equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderBean) return false

        if (orderId != other.orderId) return false
        if (orderStatus != other.orderStatus) return false
        if (createTime != other.createTime) return false
        if (itemId != other.itemId) return false
        if (itemType != other.itemType) return false
        if (subItemId != other.subItemId) return false
        if (courseLength != other.courseLength) return false
        if (itemName != other.itemName) return false
        if (itemDesc != other.itemDesc) return false
        if (price != other.price) return false
        if (itemPrice != other.itemPrice) return false
        if (courseType != other.courseType) return false
        if (addressId != other.addressId) return false
        if (deliverUrl != other.deliverUrl) return false
        if (orderState != other.orderState) return false
        if (orderStateDesc != other.orderStateDesc) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals with the factor 31, Long fields through
     * hashCode() and null strings as 0, so equal objects hash equally; an order with every field
     * at its initial value hashes to 0.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + orderStatus
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + itemId
        result = 31 * result + itemType
        result = 31 * result + subItemId
        result = 31 * result + courseLength
        result = 31 * result + (itemName?.hashCode() ?: 0)
        result = 31 * result + (itemDesc?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + itemPrice
        result = 31 * result + (courseType?.hashCode() ?: 0)
        result = 31 * result + addressId.hashCode()
        result = 31 * result + (deliverUrl?.hashCode() ?: 0)
        result = 31 * result + orderState
        result = 31 * result + (orderStateDesc?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all sixteen fields in declaration order, and null strings appear as the text null.
     */
    override fun toString(): String {
        return "OrderBean(" +
                "orderId=" + orderId +
                ", orderStatus=" + orderStatus +
                ", createTime=" + createTime +
                ", itemId=" + itemId +
                ", itemType=" + itemType +
                ", subItemId=" + subItemId +
                ", courseLength=" + courseLength +
                ", itemName=" + itemName +
                ", itemDesc=" + itemDesc +
                ", price=" + price +
                ", itemPrice=" + itemPrice +
                ", courseType=" + courseType +
                ", addressId=" + addressId +
                ", deliverUrl=" + deliverUrl +
                ", orderState=" + orderState +
                ", orderStateDesc=" + orderStateDesc +
                ")"
    }
}
