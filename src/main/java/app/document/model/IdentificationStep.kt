/*
 * Models one identification step as one of two parcelable kinds: a step known only by its name, or
 * one that also carries nested texts and boolean settings. Each kind writes its own fields and its
 * CREATOR reads them back in the same order.
 */
package app.document.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

sealed class IdentificationStep(open val name: String) : Parcelable {

  /**
   * Step identified only by its name
   * */
  class SimpleStep(override val name: String) : IdentificationStep(name) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SimpleStep> {

      /**
       * Throws if the parcel holds a null name.
       */
      override fun createFromParcel(parcel: Parcel): SimpleStep =
        SimpleStep(parcel.readString()!!)

      override fun newArray(size: Int): Array<SimpleStep?> = arrayOfNulls(size)
    }
  }

  /**
   * Step with additional texts and settings
   * */
  class AdditionalStep(
    override val name: String,
    val texts: Map<String, Map<String, String>>,
    val settings: Map<String, Boolean>
  ) :
    IdentificationStep(name) {

    override fun describeContents(): Int = 0

    /**
     * Each map is written as its size, then its entries; texts nests one level: outer key, inner
     * map size, then each inner key and value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(name)

      out.writeInt(texts.size)
      for (entry in texts.entries) {
        out.writeString(entry.key)

        out.writeInt(entry.value.size)
        for ((key, value) in entry.value) {
          out.writeString(key)
          out.writeString(value)
        }
      }

      out.writeInt(settings.size)
      for (entry in settings.entries) {
        out.writeString(entry.key)
        // Booleans go out as 1 or 0; reading treats any non-zero int as true.
        out.writeInt(if (entry.value) 1 else 0)
      }
    }

    companion object CREATOR : Parcelable.Creator<AdditionalStep> {

      override fun createFromParcel(parcel: Parcel): AdditionalStep {
        val name = parcel.readString()!!

        val textsSize = parcel.readInt()
        // LinkedHashMap keeps the entries in the order they were written.
        val texts = LinkedHashMap<String, Map<String, String>>(textsSize)
        repeat(textsSize) {
          val k = parcel.readString()!!
          val mapSize = parcel.readInt()
          val valueMap = LinkedHashMap<String, String>(mapSize)
          repeat(mapSize) {
            val vk = parcel.readString()!!
            val vv = parcel.readString()!!
            valueMap[vk] = vv
          }
          texts[k] = valueMap
        }

        val settingsSize = parcel.readInt()
        val settings = LinkedHashMap<String, Boolean>(settingsSize)
        repeat(settingsSize) {
          val k = parcel.readString()!!
          val v = parcel.readInt() != 0
          settings[k] = v
        }

        return AdditionalStep(name, texts, settings)
      }

      override fun newArray(size: Int): Array<AdditionalStep?> = arrayOfNulls(size)
    }
  }
}
