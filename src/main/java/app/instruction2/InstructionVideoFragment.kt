/*
 * Plays one looping instruction video inside a TextureView, picking the clip by a list position
 * passed in the fragment arguments. The steps run in this order: newInstance stores the position,
 * onCreate fetches the activity-scoped view models, and onCreateView reads the position and
 * registers the fragment as the surface listener. When the texture surface becomes available, a
 * MediaPlayer is built from the instruction list held in InstructionViewModel. The player is
 * prepared asynchronously and starts once prepared. The Surface is released when the texture goes
 * away, and the player is released in onDestroyView unless GallazaMainViewModel's
 * instruction-video flag is true.
 */
package app.instruction2

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.instruction3.InstructionViewModel
import app.model.PageInfo
import app.viewmodel.GallazaMainViewModel
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallazaSdk.R
import java.io.IOException
import java.util.Objects

/**
 * Acts as its own SurfaceTextureListener, so playback setup is driven by the TextureView's surface
 * lifecycle, not by fragment lifecycle calls.
 */
internal class InstructionVideoFragment : Fragment(), TextureView.SurfaceTextureListener {

    /**
     * @return new fragment instance.
     */
    fun newInstance(position: Int): InstructionVideoFragment {
        val args = Bundle()
        val fragment = InstructionVideoFragment()
        fragment.arguments = args
        // The "position" key must match the one read in onCreateView.
        args.putInt("position", position)
        return fragment
    }

    /**
     * Stays 0 until onCreateView copies the argument in, so surface callbacks rely on onCreateView
     * having run first.
     */
    private var position = 0
    private lateinit var mPreview: TextureView
    private var mediaPlayer: MediaPlayer? = null
    private var videoSurface: Surface? = null
    private var instructions: List<PageInfo>? = null

    private lateinit var instructionViewModel: InstructionViewModel
    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    @SuppressWarnings("deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        super.onCreate(savedInstanceState)

        // The model is scoped to the activity, so the photo list read below is the same instance
        // other fragments of that activity use.
        instructionViewModel = ViewModelProvider(requireActivity()).get(InstructionViewModel::class.java)
        // Only works when hosted by GallazaMainActivity. Any other host makes this cast throw.
        gallazaMainViewModel = (activity as GallazaMainActivity).viewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(
            R.layout.gallaza_partial_layout_camera_session_instructions_video_view_container_v2,
            container,
            false
        )

        // The `!!` throws if the fragment was built without arguments, for example with the plain
        // constructor instead of newInstance.
        position = arguments!!.getInt("position")

        mPreview = contentView.findViewById(R.id.gallaza_textureview_camera_session_instructions_video_view_video_player)
        mPreview.surfaceTextureListener = this

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Keep the player alive while the main view model flag is set
        if (gallazaMainViewModel.instructionVideoKeptLiveData().value == null || !gallazaMainViewModel.instructionVideoKeptLiveData().value!!) {

            // Nulling the field after release keeps the `?.` calls from touching a released
            // player. When the flag is true, the player is left here and is released later at the
            // next surface setup.
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    @SuppressWarnings("deprecation")
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // This skips setup when the fragment is detached, so the requireContext calls below cannot
        // throw.
        if (context == null) return

        try {
            // Any earlier player, such as one kept across a view recreation, is released before a
            // new one is made.
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()

            // If the list or its value is null, the new player is left without a data source and
            // nothing plays.
            if (instructionViewModel.photoList != null && instructionViewModel.photoList!!.value != null) {
                instructions = instructionViewModel.photoList!!.value
                val videoPath = "android.resource://" + requireContext().packageName + "/" + instructions!![position].number

                mediaPlayer!!.setDataSource(requireContext(), Uri.parse(videoPath))

                videoSurface?.release()
                videoSurface = Surface(surface)
                mediaPlayer!!.setSurface(videoSurface)
                mediaPlayer!!.isLooping = true

                mediaPlayer!!.prepareAsync()

                // The prepared callback is delivered through this thread's message loop, so
                // registering it right after prepareAsync still receives it.
                mediaPlayer!!.setOnPreparedListener { startPlayback(this, it) }
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun startPlayback(fragment: InstructionVideoFragment, mp: MediaPlayer) {
        // This starts the fragment's current player rather than the `mp` argument; here both refer
        // to the same instance.
        fragment.mediaPlayer!!.start()
    }

    /**
     * Size changes are ignored, so the video is not rescaled when the view resizes.
     */
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    /**
     * Returning true means the framework releases the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Only the Surface is released here; the player outlives it until onDestroyView or the
        // next surface setup.
        videoSurface?.release()
        videoSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}
