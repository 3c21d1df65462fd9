/*
 * Holds a set of UI options for the SDK and moves them across Android Parcels.
 * GallazaUIBuilderV2's chained with-methods fill the options, and build() passes the builder to a
 * private constructor that copies each field onto a new instance. The Parcel constructor and
 * writeToParcel must handle fields in the same order. CREATOR lets Android rebuild instances
 * through that constructor.
 */
package com.gallaza.gallazaSdk.api.ui

import android.os.Parcel
import android.os.Parcelable

import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.api.models.GallazaOnBoardingViewTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.GallazaInstructionsType

import app.identity.credentials.ToggleState

/**
 * Parcelable UI configuration built through GallazaUIBuilderV2, whose defaults match the ones
 * declared here.
 */
public class GallazaUISettingsV2() : Parcelable {
    /**
     * All fields stay public vars, so callers can still change them after build() or unparcelling.
     */
    public var gallazaOnBoardingViewTypeEnum: GallazaOnBoardingViewTypeEnum = GallazaOnBoardingViewTypeEnum.MULTIPLE_STATIC

    public var isLanguageSelectionNeeded: Boolean = true

    public var gallazaInstructionsType: GallazaInstructionsType = GallazaInstructionsType.NONE

    /**
     * This is the only nullable settings object here, and a null value is written and read back as
     * a null Parcelable.
     */
    public var gallazaLivenessUISettingsV2: GallazaLivenessUISettings? = null

    public var gallazaLivenessSettings: ToggleState = ToggleState()

    public var gallazaIdentificationResultsUISettingsV2: GallazaIdentificationResultsUISettingsV2 = GallazaIdentificationResultsUISettingsV2()

    /**
     * Three states, where null means not chosen; the Parcel byte code keeps null apart from false.
     */
    public var isAdditionalSupportEnabled: Boolean? = null

    /**
     * The builder's build() is the only caller. Object fields are assigned by reference, so the
     * settings objects stay shared with the builder.
     */
    private constructor(gallazaBuilder: GallazaUIBuilderV2) : this() {
        gallazaOnBoardingViewTypeEnum = gallazaBuilder.gallazaOnBoardingViewTypeEnum
        isLanguageSelectionNeeded = gallazaBuilder.isLanguageSelectionNeeded
        gallazaInstructionsType = gallazaBuilder.gallazaInstructionsType
        gallazaLivenessUISettingsV2 = gallazaBuilder.gallazaLivenessUISettingsV2
        gallazaLivenessSettings = gallazaBuilder.gallazaLivenessSettings
        gallazaIdentificationResultsUISettingsV2 = gallazaBuilder.gallazaIdentificationResultsUISettingsV2
        isAdditionalSupportEnabled = gallazaBuilder.isAdditionalSupportEnabled
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Changing one side without the other shifts
     * every later value into the wrong field.
     */
    public constructor(parcel: Parcel) : this() {
        val isAdditionalSupportEnabledByte: Byte = parcel.readByte()
        // Byte 0 gives null, 1 gives true, and 2 (or any other value) gives false.
        isAdditionalSupportEnabled = when (isAdditionalSupportEnabledByte.toInt()) {
            0 -> null
            1 -> true
            else -> false
        }

        // Enums travel by name. valueOf throws if the name is not a constant of the enum, and !!
        // throws on a null string.
        gallazaOnBoardingViewTypeEnum = GallazaOnBoardingViewTypeEnum.valueOf(parcel.readString()!!)
        isLanguageSelectionNeeded = parcel.readByte().toInt() != 0
        gallazaInstructionsType = GallazaInstructionsType.valueOf(parcel.readString()!!)
        gallazaLivenessUISettingsV2 = parcel.readParcelable(GallazaLivenessUISettings::class.java.classLoader)
        // Both values are written non-null, so !! fails only on a Parcel that writeToParcel did
        // not produce.
        gallazaLivenessSettings = parcel.readParcelable(ToggleState::class.java.classLoader)!!
        gallazaIdentificationResultsUISettingsV2 = parcel.readParcelable(GallazaIdentificationResultsUISettingsV2::class.java.classLoader)!!
    }

    /**
     * Writes the support-flag byte, the onboarding enum name, the language byte, the instructions
     * enum name, and then the three Parcelables.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        //write isAdditionalSupportEnabled
        parcel.writeByte(
            when (isAdditionalSupportEnabled) {
                null -> 0
                true -> 1
                else -> 2
            }.toByte()
        )
        parcel.writeString(gallazaOnBoardingViewTypeEnum.name)
        // Stored as 1 or 0, and the reader takes any nonzero byte as true.
        parcel.writeByte(if (isLanguageSelectionNeeded) 1 else 0)
        parcel.writeString(gallazaInstructionsType.name)
        parcel.writeParcelable(gallazaLivenessUISettingsV2, flags)
        parcel.writeParcelable(gallazaLivenessSettings, flags)
        parcel.writeParcelable(gallazaIdentificationResultsUISettingsV2, flags)
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field Android looks
     * up when unparcelling.
     */
    public companion object CREATOR : Parcelable.Creator<GallazaUISettingsV2> {
        public override fun createFromParcel(parcel: Parcel): GallazaUISettingsV2 {
            return GallazaUISettingsV2(parcel)
        }

        public override fun newArray(size: Int): Array<GallazaUISettingsV2?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Each with-method sets one field and returns this, so calls chain before build(). Any field
     * left untouched keeps its default.
     */
    public class GallazaUIBuilderV2() {
        public var gallazaOnBoardingViewTypeEnum: GallazaOnBoardingViewTypeEnum = GallazaOnBoardingViewTypeEnum.MULTIPLE_STATIC

        public var isLanguageSelectionNeeded: Boolean = true

        public var gallazaInstructionsType: GallazaInstructionsType = GallazaInstructionsType.NONE

        public var gallazaLivenessUISettingsV2: GallazaLivenessUISettings? = null

        public var gallazaLivenessSettings: ToggleState = ToggleState()

        public var gallazaIdentificationResultsUISettingsV2: GallazaIdentificationResultsUISettingsV2 = GallazaIdentificationResultsUISettingsV2()

        public var isAdditionalSupportEnabled: Boolean? = null

        /**
         * Each call makes a new instance from the builder's current fields, so one builder can
         * produce several.
         */
        public fun build(): GallazaUISettingsV2 {
            return GallazaUISettingsV2(this)
        }

        /**
         * Sets the onboarding view type.
         */
        public fun withConfirmationView(gallazaOnBoardingViewTypeEnum: GallazaOnBoardingViewTypeEnum): GallazaUIBuilderV2 {
            this.gallazaOnBoardingViewTypeEnum = gallazaOnBoardingViewTypeEnum
            return this
        }

        public fun withLanguageSelection(isLanguageSelectionNeeded: Boolean): GallazaUIBuilderV2 {
            this.isLanguageSelectionNeeded = isLanguageSelectionNeeded
            return this
        }

        public fun withInstructions(gallazaInstructionsType: GallazaInstructionsType): GallazaUIBuilderV2 {
            this.gallazaInstructionsType = gallazaInstructionsType
            return this
        }

        /**
         * Takes a non-null value, so only assigning the property directly can set it back to null.
         */
        public fun withLivenessUISettings(gallazaLivenessUISettingsV2: GallazaLivenessUISettings): GallazaUIBuilderV2 {
            this.gallazaLivenessUISettingsV2 = gallazaLivenessUISettingsV2
            return this
        }

        public fun withLivenessSettings(gallazaLivenessSettings: ToggleState): GallazaUIBuilderV2 {
            this.gallazaLivenessSettings = gallazaLivenessSettings
            return this
        }

        public fun withGallazaIdentificationResultsUISettingsV2(
            gallazaIdentificationResultsUISettingsV2: GallazaIdentificationResultsUISettingsV2
        ): GallazaUIBuilderV2 {
            this.gallazaIdentificationResultsUISettingsV2 = gallazaIdentificationResultsUISettingsV2
            return this
        }

        /**
         * A call always stores true or false. Null remains only if the flag is never set.
         */
        public fun withAdditionalSupportView(isAdditionalSupportEnabled: Boolean): GallazaUIBuilderV2 {
            this.isAdditionalSupportEnabled = isAdditionalSupportEnabled
            return this
        }
    }
}
