/*
 * Loads the bold, medium and regular weights of one bundled font from the assets root, calling
 * Typeface.createFromAsset anew on every call.
 */
package app.support

import android.content.res.AssetManager
import android.graphics.Typeface

object AppTypefaces {

    @JvmStatic
    fun loadBold(assets: AssetManager): Typeface =
        Typeface.createFromAsset(assets, "Fonts/Effra_Bd.ttf")

    @JvmStatic
    fun loadMedium(assets: AssetManager): Typeface =
        Typeface.createFromAsset(assets, "Fonts/Effra_Md.ttf")

    @JvmStatic
    fun loadRegular(assets: AssetManager): Typeface =
        Typeface.createFromAsset(assets, "Fonts/Effra_Rg.ttf")
}
