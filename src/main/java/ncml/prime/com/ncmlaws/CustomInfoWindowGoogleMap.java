/*
 * Builds the contents of a map marker's info window from a custom layout. The unit name comes from
 * the marker title, the district from its snippet, and tehsil and location from an InfoWindowData
 * object stored as the marker tag. For markers titled "Current Location", only the name is shown,
 * and every label and other field is hidden.
 */
package ncml.prime.com.ncmlaws;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter{
	/**
	 * This must be an Activity, since getInfoContents casts it to one to reach its layout
	 * inflater.
	 */
	private Context context;

	public CustomInfoWindowGoogleMap(Context ctx){
		context = ctx;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the default window frame and makes the map call getInfoContents for
		// the inner view.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {

		View view = ((Activity)context).getLayoutInflater()
			.inflate(R.layout.custominfowindow, null);

		TextView Unit_lable = ((TextView) view.findViewById(R.id.Unit_lable));
		TextView District_lable = ((TextView) view.findViewById(R.id.District_lable));
		TextView Tehsil_lable = ((TextView) view.findViewById(R.id.Tehsil_lable));
		TextView Location_lable = ((TextView) view.findViewById(R.id.Location_lable));

		TextView Unit_name = ((TextView) view.findViewById(R.id.Unit_name));
		TextView District = ((TextView) view.findViewById(R.id.District));
		TextView Tehsil = ((TextView) view.findViewById(R.id.Tehsil));
		TextView Location = ((TextView) view.findViewById(R.id.Location));

		Unit_name.setText(marker.getTitle());
		District.setText(marker.getSnippet());

		// The match ignores case, so a title of "current location" is handled the same way.
		if(marker.getTitle().equalsIgnoreCase("Current Location")){
						
			Unit_lable.setVisibility(View.GONE);
			District_lable.setVisibility(View.GONE);
			Tehsil_lable.setVisibility(View.GONE);
			Location_lable.setVisibility(View.GONE);
			
			District.setVisibility(View.GONE);
			Tehsil.setVisibility(View.GONE);
			Location.setVisibility(View.GONE);			
		}
		else{

			Unit_lable.setVisibility(View.VISIBLE);
			District_lable.setVisibility(View.VISIBLE);
			Tehsil_lable.setVisibility(View.VISIBLE);
			Location_lable.setVisibility(View.VISIBLE);
			
			District.setVisibility(View.VISIBLE);
			Tehsil.setVisibility(View.VISIBLE);
			Location.setVisibility(View.VISIBLE);
		}

		// The tag is cast without a check. When it is null, the exception from the getters is
		// caught and printed, and tehsil and location keep the layout's default text.
		InfoWindowData infoWindowData = (InfoWindowData)marker.getTag();
		try {

			Tehsil.setText(infoWindowData.getTehsil());
			Location.setText(infoWindowData.getLocation());
		} catch (Exception e) {
			e.printStackTrace();
		}


		return view;
	}

}
