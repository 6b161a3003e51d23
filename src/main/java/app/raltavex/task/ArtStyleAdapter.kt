/*
 * Supplies a RecyclerView with a fixed, in-code list of art styles and tracks which one the user
 * has picked. Each row shows the style's image, loaded through Glide, and its title. Tapping a row
 * goes through a SelectionClickHandler of kind 0, which rewrites selectedIndex and asks the
 * adapter to rebind the old and new rows. On rebind, a row's root view is marked selected only
 * when its position equals selectedIndex, so the selection lives in that one field rather than in
 * the views.
 */
package app.raltavex.task

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synetra.raltavex.R
import com.synetra.raltavex.data.request.ArtStyle
import com.synetra.raltavex.data.request.NovitaVideoModel
import databinding.ArtStyleItemBinding

internal class ArtStyleAdapter : RecyclerView.Adapter<ArtStyleAdapter.ArtStyleViewHolder>() {

    /**
     * The order of this list is the order of the rows, and selectedIndex counts positions in it,
     * so inserting or moving an entry changes which style a stored index points at. This adapter
     * reads only the image and title of each entry.
     */
    val styles = ArrayList<ArtStyle>().apply {
                add(ArtStyle("Animation", "animation", R.drawable.animation, "Pixar, Disney, concept art, 3d digital art, Maya 3D, ZBrush Central 3D shading, bright colored background, radial gradient background, cinematic, Reimagined by industrial light and magic, 4k resolution post processing", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Impressionist", "impressionism", R.drawable.impressionist, "neo-impressionism expressionist style oil painting, smooth post-impressionist impasto acrylic painting, thick layers of colourful textured paint", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Pop Art", "popart", R.drawable.popart, "Bright colors, bold colors, vibrant colors, high saturation, Screen print, pop art, splash screen art, triadic colors, digital art, 8k resolution trending on Artstation, golden ratio, symmetrical, rule of thirds, geometric bauhaus, Warhol, Bold lines, Vivid", NovitaVideoModel.DarkSushi))
                add(ArtStyle("Gouache", "gouache", R.drawable.gouache, "gouache detailed painting, Vivid, dreamy, watercolor, paint, watercolor paint", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Van Gogh", "vangogh", R.drawable.vangogh, "painting by van gogh, pointilisme, Vivid, expressive, fine brushstrokes, classical, detailed, moody, pointillism", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Photo", "photo", R.drawable.photo, "Professional photography, bokeh, natural lighting, canon lens, shot on dslr 64 megapixels sharp focus", NovitaVideoModel.Realistic))
                add(ArtStyle("Surreal", "surreal", R.drawable.surreal, "surrealism Salvador Dali matte background melting oil on canvas, Moody, psychedelic, dreamy, strange, avant-garde", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Portrait", "portrait", R.drawable.portrait, "head and shoulders portrait, 8k resolution concept art portrait by Greg Rutkowski, Artgerm, WLOP, Alphonse Mucha dynamic lighting hyperdetailed intricately detailed Splash art trending on Artstation triadic colors Unreal Engine 5 volumetric lighting", NovitaVideoModel.Realistic))
                add(ArtStyle("Comic", "comic", R.drawable.comic, "Mark Brooks and Dan Mumford, comic book art, perfect, smooth, Comics, vivid, fine lines, detailed, characters, in the style of comic book", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Fantasy", "fantasy", R.drawable.fantasy, "ethereal fantasy hyperdetailed mist Thomas Kinkade, imagination, ominous, mystical, Epic, whimsical ", NovitaVideoModel.DreamShaper))
                add(ArtStyle("Dark", "dark", R.drawable.dark, " a masterpiece, 8k resolution, dark fantasy concept art, by Greg Rutkowski, dynamic lighting, hyperdetailed, intricately detailed, Splash screen art, trending on Artstation, deep color, Unreal Engine, volumetric lighting, Alphonse Mucha, Jordan Grimmer, purple and yellow complementary colour", NovitaVideoModel.DarkSushi))
                add(ArtStyle("Anime", "anime", R.drawable.anime, " Studio Ghibli, Anime Key Visual, by Makoto Shinkai, Deep Color, Intricate, 8k resolution concept art, Natural Lighting, Beautiful Composition, Vivid, Illustrative, Cute, In Anime Style", NovitaVideoModel.DarkSushi))
                add(ArtStyle("Oil Painting", "oilpainting", R.drawable.oilpainting, "oil painting by James Gurney, Broad brushstrokes, detailed, moody, painterly, in the style of oil paint", NovitaVideoModel.Epic))
                add(ArtStyle("Cubism", "cubism", R.drawable.cubism, "abstract cubism Euclidean Georgy Kurasov Albert Gleizes, geometric, Abstract, cubist, painterly, psychedelic", NovitaVideoModel.DarkSushi))
                add(ArtStyle("B&W", "bandw", R.drawable.bandw, "hyperdetailed charcoal drawing", NovitaVideoModel.Realistic))
                add(ArtStyle("Horror", "horror", R.drawable.horror, "horror Gustave Doré Greg Rutkowski, Dark, scenes, detailed, moody, characters, in the style of horror", NovitaVideoModel.DarkSushi))
                add(ArtStyle("Synthwave", "synthwave", R.drawable.synthwave, "synthwave neon retro, illustrative, vivid, in the style of synthwave, sci-fi, neon, ", NovitaVideoModel.DarkSushi))
    }

    /**
     * A value of -1 means no style has been chosen yet. It matches no adapter position, so every
     * row binds as unselected until the first tap; tapping the third row sets it to 2.
     */
    var selectedIndex = -1

    override fun getItemCount() = styles.size

    override fun onBindViewHolder(holder: ArtStyleViewHolder, pos: Int) {
        val style = styles[pos]
        val binding = holder.binding
        val root = binding.root
        // This compares against the holder's current position rather than pos. The flag is set to
        // true or false on every bind because a recycled view keeps the flag from the row it last
        // showed.
        root.isSelected = selectedIndex == holder.adapterPosition
        // Glide is keyed on the ImageView, so a request still pending for a recycled view is
        // replaced by this one.
        Glide.with(binding.imageView).load(style.image).into(binding.imageView)
        binding.textView.text = style.title
        // A new handler is made on each bind. It keeps the holder rather than pos, so it reads the
        // position at tap time, and kind 0 selects the art-style branch.
        root.setOnClickListener(SelectionClickHandler(this, 0, holder))
    }

    /**
     * The row is inflated with attachToRoot false, because RecyclerView attaches the row itself;
     * the binding is then bound onto the inflated view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArtStyleViewHolder(
            ArtStyleItemBinding
            .bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.art_style_item, parent, false)
            )
        )

    class ArtStyleViewHolder(val binding: ArtStyleItemBinding) : RecyclerView.ViewHolder(binding.root)
}
