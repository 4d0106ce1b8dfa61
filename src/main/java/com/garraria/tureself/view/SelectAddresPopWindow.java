/*
 * A full-screen popup with three linked pickers lets the user choose a province, a city and an
 * area, with the lists read from a city database. The constructor inflates the layout and sets up
 * the window, then init fills the province picker and cascades into the cities of the chosen
 * province and the areas of the chosen city. Selection listeners keep the current names and codes
 * in fields. A province change refills both lower pickers, and a city change refills the area
 * picker. The ok button passes the names and codes to the listener, and both ok and the cancel
 * icon dismiss the window.
 */
package com.garraria.tureself.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.utils.CityDBManager;

import java.util.ArrayList;
import java.util.List;

public class SelectAddresPopWindow extends PopupWindow {
    private Activity context;
    private View conentView;
    private int x = 5, y = 3;
    /**
     * Backing lists for the three pickers; each setter replaces its list with a fresh copy of the
     * caller's list.
     */
    private List<String> list = new ArrayList<String>();
    private List<String> list1 = new ArrayList<String>();
    private List<String> list2 = new ArrayList<String>();
    private TextView ok, clear;
    private ImageView cancle;
    private DiquPickerView type, type1, type2;
    private SelectAddressPopLister lister;
    private CityDBManager db;
    /**
     * Current selection: names come from the pickers, and the codes are looked up from those names
     * through db; these are what ok reports.
     */
    private String provinceName, cityName, areaName, pId, cId, aId;

    public SelectAddresPopWindow(final Activity context, SelectAddressPopLister lister) {
        super();
        System.gc();
        this.context = context;
        this.lister = lister;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_select_address, null);
        // 设置SelectAddresPopWindow的View
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(conentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);

        // Unclipped and match-parent sized, the window can cover the whole screen, including areas
        // outside the normal bounds.
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // mutate() gives this view its own drawable state, so the alpha of 100 out of 255 dims
        // only this background and not other users of the same drawable.
        conentView.getBackground().mutate().setAlpha(100);
        // A non-null background lets the focusable, outside-touchable window be dismissed by
        // outside touches and the back key.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置SelectAddresPopWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        update();
        // init looks its views up in conentView, so it must run after the layout is inflated and
        // set.
        init();
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Refreshes the province picker and takes its selected entry as provinceName; pId is not
     * updated here, so callers resolve it afterwards.
     */
    public void setList(List<String> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        if (list != null && list.size() > 0) {
            type.setData(this.list);
            provinceName = type.getSelect();
        }
    }

    /**
     * The city code is resolved right away because the area lookups in setList2 depend on cId.
     */
    public void setList1(List<String> list) {
        list1 = new ArrayList<>();
        list1.addAll(list);
        if (list != null && list.size() > 0) {
            type1.setData(list1);
            cityName = type1.getSelect();
            cId = db.queryICityCode(cityName);
        } else {
            list1 = new ArrayList<>();
            type1.setData(list1);
        }
    }

    /**
     * aId is looked up with the current cId, so cId must already match the selected city before
     * this runs.
     */
    public void setList2(List<String> list) {
        list2 = new ArrayList<>();
        list2.addAll(list);
        if (list != null && list.size() > 0) {
            type2.setData(list2);
            areaName = type2.getSelect();
            aId = db.queryIAreaCode(areaName, cId);

        } else {
            list2 = new ArrayList<>();
            type2.setData(list2);
        }
    }

    public void init() {
        ok = (TextView) conentView.findViewById(R.id.ok);
        clear = (TextView) conentView.findViewById(R.id.clear);
        cancle = (ImageView) conentView.findViewById(R.id.cancle);
        type = (DiquPickerView) conentView.findViewById(R.id.type1);
        type1 = (DiquPickerView) conentView.findViewById(R.id.type2);
        type2 = (DiquPickerView) conentView.findViewById(R.id.type3);
        // The constructor argument tells MySelect which picker fired: 1 for province, 0 for city,
        // 2 for area.
        type.setOnSelectListener(new MySelect(1));
        type1.setOnSelectListener(new MySelect(0));
        type2.setOnSelectListener(new MySelect(2));
        // ok uses type 1, which reports the selection; cancel uses type 2, which only closes.
        ok.setOnClickListener(new Myclick(1));

        cancle.setOnClickListener(new Myclick(2));
        // Database failures are printed and swallowed, and the code after the block still reads
        // the pickers and queries db.
        try {
            db = new CityDBManager(context);
            db.openDatabase();
            List<String> list = db.queryProvince();
            setList(list);
            if (list != null && list.size() > 0) {
                List<String> list1 = db.queryCities(db.queryIProvinceCode(type
                        .getSelect()));
                setList1(list1);
                if (list1 != null && list1.size() > 0) {
                    List<String> list2 = db.queryAreas(db.queryICityCode(type1.getSelect()));
                    setList2(list2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reads all three pickers and resolves every code, covering pId, which setList leaves
        // unset.
        provinceName =type.getSelect();
        cityName = type1.getSelect();
        areaName = type2.getSelect();
        pId = db.queryIProvinceCode(provinceName);
        cId = db.queryICityCode(cityName);
        aId = db.queryIAreaCode(areaName,cId);
    }

    /**
     * GONE hides the clear button without keeping its space; true shows it.
     */
    public void setSelct(boolean sele) {
        if (!sele) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each click closes the popup, and only type 1 notifies the listener first.
     */
    public class Myclick implements View.OnClickListener {
        int type;
        public Myclick(int t) {
            type = t;
        }
        public void onClick(View view) {
            if (type == 1) {
                lister.selectAddress(type,provinceName,cityName,areaName,pId,cId,aId);
            }
            close();
        }
    }
    class  MySelect implements DiquPickerView.onSelectListener{
        private int type;

        public MySelect(int t){
            type = t;
        }

        @Override
        public void onSelect(String text) {
            // When the province changes, the city list is reloaded, and its first selection then
            // drives the area reload. A province with no cities leaves the city and area names and
            // codes empty, with an empty area picker.
            if (type == 1){
                provinceName =text;
                pId = db.queryIProvinceCode(provinceName);
                List<String> list = db.queryCities(db.queryIProvinceCode(text));
                setList1(list);
                if (list != null && list.size() > 0) {
                    cityName = SelectAddresPopWindow.this.type1.getSelect();
                    cId = db.queryICityCode(cityName);
                    List<String> list2 = db.queryAreas(db.queryICityCode(SelectAddresPopWindow.this.type1.getSelect()));
                    setList2(list2);
                    areaName = SelectAddresPopWindow.this.type2.getSelect();
                    aId = db.queryIAreaCode(areaName,cId);
                } else {
                    // The chained assignment sets all four fields to the empty string.
                    cityName = areaName = cId = aId = "";
                    setList2(new ArrayList<String>());
                }
            }
            if (type ==0){
                cityName = text;
                // "无" stands for no city. No area lookup runs, the area name is set to the same
                // marker and the city and area codes are cleared.
                if (!cityName.equals("无")) {
                    cId = db.queryICityCode(cityName);
                    List<String> list2 = db.queryAreas(db
                            .queryICityCode(text));
                    setList2(list2);
                    areaName = SelectAddresPopWindow.this.type2.getSelect();
                    aId = db.queryIAreaCode(areaName,cId);
                }else {
                    areaName="无";
                    cId = aId = "";
                }
            }
            // An area pick only needs its code, which is looked up within the current city cId.
            if (type==2){
                areaName = text;
                aId = db.queryIAreaCode(areaName,cId);
            }
        }
    }
    /**
     * Receives the confirmed selection; Myclick calls it only for type 1, so type is 1 in each
     * call here.
     */
    public interface  SelectAddressPopLister{
        /**
         * @param type 点击监听类型
         * @param pro  省份
         * @param city  城市
         * @param are   地区
         * @param pId  省id
         * @param cId  城市id
         * @param aId  地区id
         */
        public void selectAddress(int type,String pro,String city,String are,String pId,String cId,String aId);
    }
    /**
     * Closing is a plain dismiss; no field is reset, so the last selection stays in the fields.
     */
    public void close() {
        dismiss();
    }
}
