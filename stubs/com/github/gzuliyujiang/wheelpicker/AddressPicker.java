/*
 * Stand-in for the AndroidPicker library's AddressPicker (com.github.gzuliyujiang.wheelpicker, no
 * registry serves it), with the members the code calls: a dialog with three linked wheels (province,
 * city, county) over a built-in table of regions and their administrative codes; OK hands the three
 * picked entries to the listener. The real library reads the whole country from an asset; this
 * table holds a few provinces only.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker {

    /** Province, city and county (the default). */
    public static final int PROVINCE_CITY_COUNTY = 0;
    /** Province and city. */
    public static final int PROVINCE_CITY = 1;
    /** City and county. */
    public static final int CITY_COUNTY = 2;

    private static final String[][] TABLE = {
            // province code, name; then city code, name, and pairs of county code, name
            {"110000", "北京市"},
            {"110100", "北京市", "110101", "东城区", "110102", "西城区", "110105", "朝阳区", "110108", "海淀区"},
            {"310000", "上海市"},
            {"310100", "上海市", "310101", "黄浦区", "310104", "徐汇区", "310115", "浦东新区"},
            {"370000", "山东省"},
            {"370100", "济南市", "370102", "历下区", "370103", "市中区", "370112", "历城区"},
            {"370200", "青岛市", "370202", "市南区", "370203", "市北区", "370212", "崂山区"},
            {"370800", "济宁市", "370811", "任城区", "370812", "兖州区", "370883", "邹城市"},
            {"440000", "广东省"},
            {"440100", "广州市", "440103", "荔湾区", "440104", "越秀区", "440106", "天河区"},
            {"440300", "深圳市", "440303", "罗湖区", "440304", "福田区", "440305", "南山区"},
    };

    private final Activity activity;
    private final List<ProvinceEntity> provinces = buildProvinces();
    private int addressMode = PROVINCE_CITY_COUNTY;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    /** The regions the wheels offer. */
    public List<ProvinceEntity> getProvinces() {
        return provinces;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker provinceWheel = new NumberPicker(activity);
        final NumberPicker cityWheel = new NumberPicker(activity);
        final NumberPicker countyWheel = new NumberPicker(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(provinceWheel, params);
        wheels.addView(cityWheel, params);
        // In CITY_COUNTY mode the library hides the province wheel, but this stub always shows it,
        // and only PROVINCE_CITY leaves a wheel out (the county one).
        if (addressMode != PROVINCE_CITY) {
            wheels.addView(countyWheel, params);
        }
        fill(provinceWheel, names(provinces));
        fillCities(cityWheel, countyWheel, 0);
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(cityWheel, countyWheel, newVal));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) ->
                fill(countyWheel, names(provinces.get(provinceWheel.getValue()).getCityList().get(newVal).getCountyList())));
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener == null) {
                        return;
                    }
                    ProvinceEntity province = provinces.get(provinceWheel.getValue());
                    CityEntity city = province.getCityList().get(cityWheel.getValue());
                    CountyEntity county = addressMode == PROVINCE_CITY ? null : city.getCountyList().get(countyWheel.getValue());
                    listener.onAddressPicked(province, city, county);
                })
                .show();
    }

    private void fillCities(NumberPicker cityWheel, NumberPicker countyWheel, int province) {
        List<CityEntity> cities = provinces.get(province).getCityList();
        fill(cityWheel, names(cities));
        fill(countyWheel, names(cities.get(0).getCountyList()));
    }

    private static void fill(NumberPicker wheel, String[] values) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private static String[] names(List<? extends com.github.gzuliyujiang.wheelpicker.entity.AddressEntity> entries) {
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).getName();
        }
        return names;
    }

    private static List<ProvinceEntity> buildProvinces() {
        List<ProvinceEntity> result = new ArrayList<>();
        ProvinceEntity province = null;
        for (String[] row : TABLE) {
            if (row.length == 2) {
                province = new ProvinceEntity(row[0], row[1]);
                result.add(province);
                continue;
            }
            CityEntity city = new CityEntity(row[0], row[1]);
            for (int i = 2; i + 1 < row.length; i += 2) {
                city.getCountyList().add(new CountyEntity(row[i], row[i + 1]));
            }
            province.getCityList().add(city);
        }
        return result;
    }
}
