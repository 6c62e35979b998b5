// Stand-in for a maps plugin's ground overlay sink: the setters that Dart's overlay options are applied through.
package maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface GroundOverlaySink {
    void setZIndex(float zIndex);

    void setAnchor(float u, float v);

    void setTransparency(float transparency);

    void setImage(BitmapDescriptor image);

    void setPositionFromBounds(LatLngBounds bounds);

    void setPosition(LatLng location, Float width, Float height);

    void setVisible(boolean visible);

    void setBearing(float bearing);

    void setClickable(boolean clickable);
}
