/*
 * Shows a city picker as a list grouped by letter, with sticky headers and a fast-scroll index,
 * and returns the chosen city to the hosting activity. loadData sets up the adapter and then
 * either reuses the Detail that CitiesActivity already holds or requests the city tree from the
 * server using MyApplication's longitude and latitude. Both paths end in updatas, which flattens
 * provinces into the shared data list, puts a current-city row first and calls
 * notifyDataSetChanged so that StoreAdapter rebuilds its section-to-position table. A tap writes
 * cityName and cityCode into the activity's intent, sets result code 1999 and finishes the
 * activity, saving the location first when isSaveCityName is true.
 */
package com.talrirex.chexiaochong.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talrirex.chexiaochong.MyApplication;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseFragment;
import com.talrirex.chexiaochong.data.bean.CityBean;
import com.talrirex.chexiaochong.data.bean.CityTreeByCurrentCityBean;
import com.talrirex.chexiaochong.net.NetBuilder;
import com.talrirex.chexiaochong.net.NetUICallBack;
import com.talrirex.chexiaochong.net.PackagePostData;
import com.talrirex.chexiaochong.ui.activity.CitiesActivity;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.view.LocationHelper;
import com.talrirex.chexiaochong.xthird.indexsticklist.IndexerHeadersListView;
import com.talrirex.chexiaochong.xthird.stickylist.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CitiesListFragment extends BaseFragment{
    String posLongitude="";
    String posLatitude="";
    String cityName="";
    String cityCode="";
    /**
     * Read back from the arguments in initViews; when true, a tapped city is also stored through
     * LocationHelper.setLocation before the result is returned.
     */
    boolean isSaveCityName=true;
    /**
     * Flat list of rows shared with StoreAdapter; after updatas, row 0 is the current-city entry
     * and the other rows follow the province order of detail.dataList.
     */
    private ArrayList<CityTreeFirstLetterInfo> data = new ArrayList<>();

    public interface onItemOnclickListener{
        void onItemClick(CityTreeFirstLetterInfo cityInfo);
    }

    StoreAdapter mAdapter;
    IndexerHeadersListView mListview;

    /**
     * Stores the flag in the arguments bundle under the key that initViews reads back.
     */
    public static CitiesListFragment newInstance(boolean isSaveCityName){
        CitiesListFragment citiesListFragment = new CitiesListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveCityName",isSaveCityName);
        citiesListFragment.setArguments(bundle);
        return citiesListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cities_list;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Seeds detail with only currentCity1, taken from MyApplication; dataList is not filled
        // here, so updatas needs a Detail from the activity or from the server.
        detail = new CityTreeByCurrentCityBean.Detail();
        CityTreeByCurrentCityBean.CityInfo cityinfo = new CityTreeByCurrentCityBean.CityInfo();
        cityinfo.cityCode = MyApplication.cityCode;
        cityinfo.cityName = MyApplication.cityName;
        detail.currentCity1 = cityinfo;
    }

    @Override
    public void initViews() {
        isSaveCityName=getArguments().getBoolean("isSaveCityName");
    }

    @Override
    public void loadData() {
        mAdapter = new StoreAdapter();
        mListview.setAdapter(mAdapter);

        mListview.setFastScrollEnabled(true);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                  CityTreeFirstLetterInfo item = mAdapter.getItem(i);
                  if(item!=null) {
                      // The seek_failed row carries no usable city, so tapping it does nothing.
                      if(item.cityName.equals(getString(R.string.seek_failed))){
                          return;
                      }
                      // Current-city rows are shown with the current_ prefix, which is removed so
                      // that the bare city name is returned.
                      if(item.cityName.contains(getString(R.string.current))){
                          cityName = item.cityName.replace(getString(R.string.current_),"");
                          cityCode = item.cityCode;
                      }else {
                          cityName = item.cityName;
                          cityCode = item.cityCode;
                      }
                      // Saves the chosen name and code together with MyApplication's LNG and LAT,
                      // not a position of the tapped city.
                      if(isSaveCityName) {
                          LocationHelper.setLocation(new CityBean.CityDetail
                                  (cityName, item.cityCode,MyApplication.LNG,MyApplication.LAT));
                      }
                      // Reuses the activity's launching intent as the result data; the caller
                      // reads the cityName and cityCode extras under result code 1999.
                      Intent intent = getActivity().getIntent();
                      intent.putExtra("cityName",cityName);
                      intent.putExtra("cityCode",cityCode);
                      getActivity().setResult(1999,intent);
                      getActivity().finish();
                  }
              }
          }
        );

        // Set before updatas runs, because the fallback lookup for the current-city row depends on
        // it.
        currentCity = MyApplication.cityName;

        // If the CitiesActivity host already holds a Detail, the list is rebuilt from it without a
        // network call; otherwise the seeded detail stays in place until the server answers.
        if(getActivity()!=null&&((CitiesActivity)getActivity()).detail!=null){
            detail = ((CitiesActivity)getActivity()).detail;
            updatas();
        }else{
            getCitieslistForLocation();
        }


    }

    private void getCitieslistForLocation() {
            getCitieslist(String.valueOf(MyApplication.LNG),String.valueOf(MyApplication.LAT));
    }

    /**
     * On success, detail is replaced wholesale by response.detail, so the currentCity1 seeded in
     * initVariables is dropped unless the response carries its own.
     */
    private void getCitieslist(String posLongitude,String posLatitude) {
        String citieslistParamer =  PackagePostData.queryCityListForApp(posLongitude,posLatitude);
        addRequest(new NetBuilder.Builder<CityTreeByCurrentCityBean>().param(citieslistParamer)
                .clazz(CityTreeByCurrentCityBean.class)
                .callback(new NetUICallBack<CityTreeByCurrentCityBean>(getActivity()) {
                    @Override
                    public void uiSuccess(CityTreeByCurrentCityBean response) {
                        detail = response.detail;
                        updatas();
                    }
                }.hide()).build()
        );
    }

    /**
     * Each city becomes one row carrying its province's letter, and count holds the province
     * index; letters that are blank or "0" become "#". For example, provinces [A: a1, a2] and [B:
     * b1] give rows a1(A,0), a2(A,0) and b1(B,1), and the current-city row is then inserted before
     * them.
     */
    private void updatas() {
        data.clear();
        List<CityTreeByCurrentCityBean.ProvinceInfo> provinceInfos = detail.dataList;
        for (int i = 0; i < provinceInfos.size(); i++) {
            CityTreeByCurrentCityBean.ProvinceInfo provinceInfo = provinceInfos.get(i);
            String province = provinceInfo.letter;
            List<CityTreeByCurrentCityBean.CityInfo> cityInfos = provinceInfo.cityList;
            for (int j = 0; j <cityInfos.size() ; j++) {
                CityTreeByCurrentCityBean.CityInfo cityInfo = cityInfos.get(j);
                CityTreeFirstLetterInfo info = new CityTreeFirstLetterInfo();
                info.letter = province;
                info.cityCode = cityInfo.cityCode;
                info.count = i;
                info.cityName = cityInfo.cityName;
                info.provinceId = cityInfo.provinceId;
                if("".equals(info.letter.trim())||"0".equals(info.letter.trim())){
                    info.letter="#";
                }
                data.add(info);
            }
        }
        // The current-city row uses gps_current_city as its letter, so its header is hidden and
        // getSectionIndex puts it in section 0. Its name comes from detail.currentCity1 if
        // present; otherwise from the cached city if that matches currentCity, or else from a
        // lookup by name in dataList; it becomes seek_failed when currentCity is empty or the
        // lookup finds no code.
        CityTreeFirstLetterInfo gpsInfo = new CityTreeFirstLetterInfo();
        gpsInfo.letter = getString(R.string.gps_current_city);
        if(detail.currentCity1!=null&&detail.currentCity1.cityName!=null){
            CityTreeByCurrentCityBean.CityInfo cityInfo = detail.currentCity1;
            gpsInfo.cityCode = cityInfo.cityCode;
            gpsInfo.cityName = getString(R.string.current_)+cityInfo.cityName;
            gpsInfo.provinceId = cityInfo.provinceId;
        }else{
            if(!Utils.isStringEmpty(currentCity)){
                CityTreeByCurrentCityBean.CityInfo cityInfo = null;
                CityTreeByCurrentCityBean.CityInfo currentCityInfo = Utils.getCurrentCityInfo(getActivity());
                // A matching cache entry is used as it is, without the current_ prefix, so getView
                // shows it in normal weight and a tap returns its name unchanged.
                if (null != currentCityInfo) {
                    //缓存过当前城市编码
                    if (currentCityInfo.cityName.equals(currentCity)) {
                        //缓存的城市与当前城市一致，则不做处理
                        cityInfo = null;
                        gpsInfo.cityCode = currentCityInfo.cityCode;
                        gpsInfo.cityName = currentCityInfo.cityName;
                        gpsInfo.provinceId = currentCityInfo.provinceId;
                    } else {
                        //缓存的当前城市与当前城市不一致，查找当前城市id
                        cityInfo = getIdFromName(currentCity);
                    }
                } else {
                    //无当前城市缓存，查找当前城市id
                    cityInfo = getIdFromName(currentCity);
                }

                // getIdFromName returns an empty CityInfo rather than null when nothing matches,
                // so an empty cityCode is the sign that no city was found; a found city is cached
                // through Utils.setCurrentCityInfo for later calls.
                if (null != cityInfo) {
                    if (!Utils.isStringEmpty(cityInfo.cityCode)) {
                        Utils.setCurrentCityInfo(cityInfo, getActivity());
                        //找到该城市id，将对应的选项设置为当前方式
                        gpsInfo.cityCode = cityInfo.cityCode;
                        gpsInfo.cityName = getString(R.string.current_)+cityInfo.cityName;
                        gpsInfo.provinceId = cityInfo.provinceId;
                    } else {
                        //未找到该城市id，显示定位失败
                        gpsInfo.cityName = getString(R.string.seek_failed);
                    }
                }
            }else {
                //定位当前城市失败
                gpsInfo.cityName = getString(R.string.seek_failed);
            }
        }
        // Inserting at index 0 keeps the current-city row first, and notifyDataSetChanged then
        // recomputes the section positions over the new rows.
        data.add(0,gpsInfo);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 根据城市名称查询对应的cityCode
     * @param currentCity 当前城市
     * @return cityInfo
     */
    public CityTreeByCurrentCityBean.CityInfo getIdFromName(String currentCity) {
        String code = Utils.getPinYinHeadChar(currentCity);
        CityTreeByCurrentCityBean.CityInfo cityInfo = new CityTreeByCurrentCityBean.CityInfo();
        if (null != detail && null != detail.dataList && detail.dataList.size() > 0) {
            for (CityTreeByCurrentCityBean.ProvinceInfo info: detail.dataList) {
                if (null != info && null != info.letter && code.equalsIgnoreCase(info.letter)) {
                    //首字母一致的情况下判断
                    if (null != info.cityList && info.cityList.size() > 0) {
                        for (CityTreeByCurrentCityBean.CityInfo city : info.cityList) {
                            if (null != city && null != city.cityName && city.cityName.equals(currentCity)) {
                                //当前城市名一致的情况下
                                cityInfo.cityName = this.currentCity;
                                cityInfo.cityCode = city.cityCode;
                                cityInfo.provinceId = city.provinceId;
                                return cityInfo;
                            }
                        }
                    }
                }
            }
        }
        return cityInfo;
    }

    /**
     * Written by initVariables, by loadData from the activity and by the network callback; updatas
     * reads it.
     */
    public CityTreeByCurrentCityBean.Detail detail;
    private String currentCity;

    public class StoreAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
        private LayoutInflater inflater;
        /**
         * Entry s holds the first row of section s, or the entry of the previous non-empty section
         * when s has no rows; it is filled only in notifyDataSetChanged.
         */
        private int[] mPositions;
        private final String[] mSections = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        StoreAdapter() {
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CityTreeFirstLetterInfo getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void notifyDataSetChanged() {
            // Example: rows [gps, a1(A), b1(B), b2(B)]. The gps letter is not a section, so it
            // maps to 0 and "#" gets 0; A gets 1 and B gets 2; the second pass then fills C to Z
            // with 2, so fast-scrolling to those letters lands on b1.
            int sectionCount = mSections.length;
            mPositions = new int[sectionCount];
            Arrays.fill(mPositions, -1);
            // 对每个section找出对应的position
            int i = 0;
            for (CityTreeFirstLetterInfo city : data) {
                int sectionPosition = getSectionIndex(city.letter);    // 获取section标记字母在mSection的下标
                if (mPositions[sectionPosition] == -1) {        // 当mPositions对应的值为-1时, 更新其值为i(城市position)
                    mPositions[sectionPosition] = i;
                }
                i++;
            }

            // Sections before the first non-empty one stay -1; any non-empty data list has a row
            // in section 0, because letters outside mSections also map there.
            int lastIndex = -1;     // 记录上一个有效的position
            for (int j = 0; j < sectionCount; ++j) {
                if (mPositions[j] == -1) {      //无城市的下标, 其值为上一个有值的position(即lastIndex)
                    mPositions[j] = lastIndex;
                    continue;
                }
                lastIndex = mPositions[j];
            }
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int i, View view, ViewGroup group) {
            TextView title;
            // The TextView is kept as the view's tag, so recycled rows skip findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.dialog_citylistitem, null);
                title = view.findViewById(R.id.txt_name);
                view.setTag(title);
            } else {
                title = (TextView) view.getTag();
            }
            CityTreeFirstLetterInfo info = getItem(i);
            if (null != info.cityName) {
                // Rows whose name contains the current string are shown in bold.
                if (info.cityName.contains(getString(R.string.current))) {
                    title.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                } else {
                    title.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                }
                title.setText(info.cityName);
            } else {
                // A row without a name shows the seek_failed text.
                title.setText(getString(R.string.seek_failed));
            }
            return view;
        }

        @Override
        public View getHeaderView(int i, View view, ViewGroup group) {
            TextView textview;
            if (view == null) {
                view = inflater.inflate(R.layout.dialog_stickylistheader, null);
                textview = view.findViewById(R.id.headtext);
                view.setTag(textview);
            } else {
                textview = (TextView) view.getTag();
            }
            CityTreeFirstLetterInfo letterInfo = getItem(i);
            // The "#" group is headed by the hotCity text, and the current-city row's header is
            // hidden.
            textview.setText("#".equals(letterInfo.letter) ? getString(R.string.hotCity) : letterInfo.letter);
            if (letterInfo.letter.equals(getString(R.string.gps_current_city))) {
                textview.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        public long getHeaderId(int i) {
            // The header id is the character code of the letter's first character, so consecutive
            // rows with the same letter share one header; updatas replaces blank letters with "#",
            // so there is always a character to read.
            return getItem(i).letter.charAt(0);
        }

        /**
         * Linear search over the 27 sections; any letter outside them, such as the current-city
         * label, maps to section 0, the "#" section.
         */
        public int getSectionIndex(String section) {
            int sectionCount = mSections.length;
            for (int i = 0; i < sectionCount; ++i) {
                if (mSections[i].equals(section)) {
                    return i;
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return mSections;
        }

        @Override
        public int getPositionForSection(int section) {
            // An out-of-range section index returns -1, the same value used for empty leading
            // sections.
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }
    }

    /**
     * One list row; count is the index of the source province in detail.dataList.
     */
    public class CityTreeFirstLetterInfo {
        public String letter;
        public String cityName;
        public int count;
        public String provinceId;
        public String cityCode;
        public String displayOrder;
    }
}
