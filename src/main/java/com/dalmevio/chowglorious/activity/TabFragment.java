/*
 * Builds a tab's content once from its fragment arguments and reuses that view afterwards. On the
 * first `onCreateView` it inflates the layout and reads the "data" list and the "navigation"
 * entity from the arguments. It then hands them, with several static fields of `TabDetailActivity`
 * and the screen width, to a new `DetailView`, which fills the root container. Later calls skip
 * all of this and return the cached view.
 */
package com.dalmevio.chowglorious.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.NavigationEntity;
import com.dalmevio.chowglorious.view.DetailView;

import java.util.List;

public class TabFragment extends Fragment{
	
	/**
	 * Set to false after the first build, so later `onCreateView` calls on this instance return
	 * the same contextView without inflating again.
	 */
	boolean flag = true;
	View contextView;
	private NavigationEntity navigationEntity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (flag) {
			flag = false;
			contextView = inflater.inflate(R.layout.tabfragmentlayout, container,false);
			LinearLayout rootLayout = (LinearLayout)contextView.findViewById(R.id.rootcontainer);
			// The arguments must be present with both keys set; a null bundle would throw here.
			Bundle bundle = getArguments();
			List datas = (List)bundle.getSerializable("data");
			navigationEntity = (NavigationEntity)bundle.getSerializable("navigation");
			rootLayout.removeAllViews();
			int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// The map view is cleared before the new `DetailView` is built, which reads
			// `TabDetailActivity`'s static map, container and toolbar fields at this moment.
			DetailView.clearMapView();
			DetailView view = new DetailView(getActivity(), datas,savedInstanceState,null,null,null,null,navigationEntity, TabDetailActivity.map, TabDetailActivity.rlTopcontainer,null,
					true,
					false,
					TabDetailActivity.llBottombar, TabDetailActivity.llToolbar, TabDetailActivity.rlTabdetail,rootLayout,TabDetailActivity.initNavigation,TabDetailActivity.mMapView,
					TabDetailActivity.inputActivity,screenWidth);
			
			view.initDetailView(rootLayout);
		}
		return contextView;
	}

}
