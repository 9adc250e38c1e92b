package map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView

/**
 * Shows the map of a transaction's place. The screen adds the fragment and then gives it its
 * [MapCallbacks] ([setCallbacks]); they hear [MapCallbacks.onMapReady] as soon as both the map view
 * exists and the callbacks are set, whichever comes last.
 */
class TransactionMapFragment : Fragment() {

    private var mapView: MapView? = null

    private var callbacks: MapCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapView(inflater.context).also {
            it.onCreate(savedInstanceState)
            mapView = it
            deliverMap()
        }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    fun setCallbacks(callbacks: MapCallbacks) {
        this.callbacks = callbacks
        deliverMap()
    }

    private fun deliverMap() {
        val view = mapView ?: return
        val listener = callbacks ?: return
        view.getMapAsync(listener)
    }

    companion object {
        fun newInstance(): TransactionMapFragment = TransactionMapFragment()
    }
}
