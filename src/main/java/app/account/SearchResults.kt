package app.account

import com.google.gson.annotations.SerializedName

/** Answer of climate/backgroundImages: background image URLs by weather code. */
class SearchResults {
    @SerializedName("images")
    val images: ArrayList<BackgroundImage>? = null

    fun a(): ArrayList<BackgroundImage>? = images
}
