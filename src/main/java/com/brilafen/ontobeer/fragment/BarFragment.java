/*
 * Lists bars for the chosen city and narrows them by bar type, discount type and region.
 * BusinessLogic supplies the full list in dataList. filterBarList builds filterList from it using
 * barIndex, discountIndex and the region grid's selected index, and that same list feeds
 * barAdapter and item clicks. The three header tabs share one dropdown ListView and stringAdapter,
 * and listIndex records which tab's options are shown. setCity starts a load for the city, and
 * onLogicEvent re-filters when the load succeeds, so the current selections survive reloads. A
 * city picked in CityListActivity comes back through onActivityResult into setCity.
 */
package com.brilafen.ontobeer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.BarCityConstant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.CityListActivity;
import com.brilafen.ontobeer.activity.SearchActivity;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.adapter.BarAdapter;
import com.brilafen.ontobeer.adapter.StringAdapter;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.CityBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BarFragment extends DSBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
 
    View view;

    View cityLayout, bannerView,cityLyt,searchPanelView;

    ListView  barListView,searchView;

    TextView bar_spr_bars,bar_spr_sort,bar_spr_discount,cityView,cityCurView;

    CityBean cityBean;

    List<BarBean> dataList;

    GridView regionView;

    StringAdapter stringAdapter= new StringAdapter();

    /**
     * Which option list the shared searchView is showing: 0 for bar types, 1 for sort options, 2
     * for discounts. onItemClick reads it to decide which selection a tapped row changes.
     */
    int listIndex=0;
    /**
     * Selected positions in the three option lists. For barIndex and discountIndex, position 0
     * means no filter, and any other position is matched directly against a bar's type or discount
     * type.
     */
    int barIndex=0,sortIndex=0,discountIndex=0;
    ArrayList<String> barsList = new ArrayList<String>();
    ArrayList<String> sortList = new ArrayList<String>();
    ArrayList<String> discountList = new ArrayList<String>();

    /**
     * Cleared and refilled on every filter pass and handed to barAdapter, so the adapter and
     * onItemClick read the same list instance.
     */
    ArrayList<BarBean> filterList = new ArrayList<BarBean>();

    StringAdapter regionAdapter = new StringAdapter();
    BarAdapter barAdapter = new BarAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bar, container, false);

        barAdapter.setInflater(inflater);
        stringAdapter.setInflater(inflater);

        bannerView = view.findViewById(R.id.bar_banner);
        bannerView.setOnClickListener(this);

        barListView = (ListView) view.findViewById(R.id.bar_list);

        barListView.setAdapter(barAdapter);


        view.findViewById(R.id.barlist_search).setOnClickListener(this);


        regionView = (GridView) view.findViewById(R.id.barlist_grid_region);

        regionAdapter.setInflater(inflater);
        regionView.setAdapter(regionAdapter);
        regionView.setOnItemClickListener(this);

        cityLyt = view.findViewById(R.id.barlist_lyt_content);

        barListView.setOnItemClickListener(this);

        searchView = (ListView) view.findViewById(R.id.barlist_search_select);
        searchView.setOnItemClickListener(this);

        searchPanelView = view.findViewById(R.id.barlist_search_panel);
        searchPanelView.setOnClickListener(this);


        searchView.setAdapter(stringAdapter);

        bar_spr_bars = (TextView) view.findViewById(R.id.bar_spr_bars);
        bar_spr_bars.setOnClickListener(this);

        bar_spr_sort= (TextView) view.findViewById(R.id.bar_spr_sort);
        bar_spr_sort.setOnClickListener(this);


        bar_spr_discount= (TextView) view.findViewById(R.id.bar_spr_discount);
        bar_spr_discount.setOnClickListener(this);

        barsList.add("全部酒吧");
        barsList.add("慢摇酒吧");
        barsList.add("演艺酒吧");
        barsList.add("主题酒吧");

        sortList.add("智能排序");
        sortList.add("距离最近");
        sortList.add("人气最高");

        discountList.add("全部优惠");
        discountList.add("新用户优惠");
        discountList.add("满额立减");

        cityView = (TextView) view.findViewById(R.id.barlist_txt_city);
        cityView.setOnClickListener(this);

        cityCurView = (TextView) view.findViewById(R.id.barlist_txt_cur_city);

        cityLayout = view.findViewById(R.id.barlist_lyt_city);
        cityLayout.setOnClickListener(this);

        view.findViewById(R.id.barlist_txt_change).setOnClickListener(this);

        // Shows any list BusinessLogic already holds right away. A null or empty list leaves the
        // adapter untouched until a load finishes.
        dataList = BusinessLogic.getInstance().getBarList();
        if (dataList!=null&&dataList.size()>0){
            barAdapter.setDataList(filterBarList());
            barAdapter.notifyDataSetChanged();
        }

        // Registered before setCity starts a load, so the success event from that load can reach
        // onLogicEvent.
        BusinessLogic.getInstance().addEventListener(this);

        // Must run after the city text views and region grid are bound, because setCity writes to
        // them. It also resets the region to 0 and re-filters.
        setCity(BarCityConstant.getCityByIndex(0,0));

        return view;
    }

    /**
     * A bar is kept only when it passes all three tests. Example: with barIndex 2, discountIndex 0
     * and grid position 3, a bar of type 2 with any discount type and region code 3 is kept, and a
     * type-1 bar is dropped. The selected grid position itself is compared with the region code. A
     * null dataList yields an empty list.
     */
    public ArrayList<BarBean> filterBarList(){
        filterList.clear();
        int selectCode = regionAdapter.getSelectIndex();
        if (dataList!=null){
            for (BarBean bean : dataList){
                if (bean.getType() == barIndex || barIndex == 0) {
                    if (bean.getDiscountType() == discountIndex || discountIndex == 0) {
                        if (selectCode==0 || bean.getRegionCode()==selectCode) {
                            filterList.add(bean);
                        }
                    }
                }

            }
        }
        return filterList;
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and is used only by the two cases that start an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.barlist_txt_city:
                if (cityLayout.getVisibility()==View.GONE){
                    cityLayout.setVisibility(View.VISIBLE);

                }
                else {
                    cityLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.barlist_search:
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.bar_spr_bars:
                // Each tab loads its options into the shared adapter and marks its current
                // selection, so the rows show the right choice before the panel opens.
                listIndex=0;
                stringAdapter.setDataList(barsList);
                stringAdapter.setSelectIndex(barIndex);
                stringAdapter.notifyDataSetChanged();
                // The panel toggles on its own visibility, not on which tab was tapped. With the
                // bar-type panel open, tapping the sort tab swaps the adapter to sortList and
                // hides the panel.
                if (searchPanelView.getVisibility()==View.VISIBLE){
                    searchPanelView.setVisibility(View.GONE);

                }else {
                    searchPanelView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bar_spr_sort:
                listIndex=1;
                stringAdapter.setDataList(sortList);
                stringAdapter.setSelectIndex(sortIndex);
                stringAdapter.notifyDataSetChanged();
                if (searchPanelView.getVisibility()==View.VISIBLE){
                    searchPanelView.setVisibility(View.GONE);

                }else {
                    searchPanelView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bar_spr_discount:
                listIndex=2;
                stringAdapter.setDataList(discountList);
                stringAdapter.setSelectIndex(discountIndex);
                stringAdapter.notifyDataSetChanged();
                if (searchPanelView.getVisibility()==View.VISIBLE){
                    searchPanelView.setVisibility(View.GONE);

                }else {
                    searchPanelView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bar_banner:
                bannerView.setVisibility(View.GONE);
                break;
            case R.id.barlist_search_panel:
                searchPanelView.setVisibility(View.GONE);
                break;
            case R.id.barlist_lyt_city:cityLayout.setVisibility(View.GONE);
                break;
            case R.id.barlist_txt_change:
                // Request code 0 is the one onActivityResult handles. The current city name is
                // sent only when a city has been set.
                intent.putExtra("isBar",true);

                intent.setClass(getActivity(), CityListActivity.class);
                if (cityBean!=null){
                    intent.putExtra("cityName",cityBean.getName());
                }
                startActivityForResult(intent,0);

                break;
        }
    }


    /**
     * bean must be non-null, since its name is read at once.
     */
    public void setCity(CityBean bean){
        cityBean=bean;

        String cityName = cityBean.getName();
        cityView.setText(cityName);
        cityCurView.setText(cityName);

        // Starts a load keyed by the city code. The resulting list arrives through onLogicEvent.
        BusinessLogic.getInstance().loadBarList("", cityBean.getCode());

        regionAdapter.setDataList(cityBean.getRegionList());

        // Resetting to 0 (all regions) stops a selection from the old city's grid being applied to
        // the new city's region codes. It also re-filters the current dataList.
        setRegionIndex(0);
    }

    public void setRegionIndex(int index){
        regionAdapter.setSelectIndex(index);
        regionAdapter.notifyDataSetChanged();

        barAdapter.setDataList(filterBarList());
        barAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A null result, such as when the picker closes without a choice, leaves the
                // current city unchanged.
                if (data!=null) {
                    cityBean = (CityBean) data.getSerializableExtra("cityBean");
                    setCity(cityBean);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent =null ;
        BarBean bean =null;
        switch (parent.getId()) {
            case R.id.bar_list:
                intent = new Intent();
                // the list shows the filtered bars
                bean =  filterList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",bean);
                intent.putExtras(bundle);
                intent.putExtra("barId",bean.getBarId());
                intent.setClass(getActivity(), BarDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.barlist_search_select:
                // The tapped position becomes the index for whichever list listIndex says is
                // showing, and the tab label takes that row's text. Example: listIndex 2 and
                // position 1 set discountIndex to 1, so only bars with discount type 1 remain.
                if (listIndex==0){
                    bar_spr_bars.setText(barsList.get(position));
                    barIndex=position;
                    barAdapter.setDataList(filterBarList());
                    barAdapter.notifyDataSetChanged();
                }else if (listIndex==1){
                    bar_spr_sort.setText(sortList.get(position));
                    sortIndex=position;
                    barAdapter.setDataList(filterBarList());
                    barAdapter.notifyDataSetChanged();
                }else  if (listIndex==2){
                    bar_spr_discount.setText(discountList.get(position));
                    discountIndex=position;
                    barAdapter.setDataList(filterBarList());
                    barAdapter.notifyDataSetChanged();
                }
                // The panel closes after any choice.
                searchPanelView.setVisibility(View.GONE);
            break;
            case R.id.barlist_grid_region:
                setRegionIndex(position);
                break;
        }
    }


    @Override
    public void onLogicEvent(int eventCode, String event, Intent data) {
        switch (eventCode) {
            case BusinessLogic.EVENT_BUSINESS_BARLIST_SUCCESS:
                // Re-reads the full list and reapplies the current selections instead of showing
                // the new list unfiltered.
                dataList = BusinessLogic.getInstance().getBarList();
                barAdapter.setDataList(filterBarList());
                barAdapter.notifyDataSetChanged();
                break;
        }
    }

}
