/*
 * Lets the user pick a place from a list built from a bundled JSON asset and returns the choice to
 * the caller. initView flattens each top-level entry and its children into "parent child" strings
 * and hands them to a filtering adapter. The list stays hidden until the search box has text.
 * Choosing an item or the no-location option sets result code 4658 with the choice in the
 * "address" extra and finishes; the close button finishes without a result.
 */
package com.dortanor.facelive.maincode.video.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortanor.facelive.R;
import com.dortanor.facelive.adapter.BuildingAdapter;
import com.dortanor.facelive.base.BaseHeadActivity;
import com.dortanor.facelive.maincode.video.model.addressModel;
import com.dortanor.facelive.util.GsonUtil;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.ReadLocalAssestsUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseHeadActivity {

    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    BuildingAdapter adapter;
    /**
     * Flattened entries, filled once in initView and shared with the adapter, which filters them.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initData() {
        titleTxt.setText("所在位置");
    }

    @Override
    protected void initView() {
        //数据
        String json = ReadLocalAssestsUtil.getJson("second-level-address.json", this);
        List<addressModel> addressModels = GsonUtil.jsonToList(json, addressModel.class);
        // Each child becomes one entry prefixed by its parent's name and a space, e.g. parent "A"
        // with children "B" and "C" yields "A B" and "A C"; a parent with no children adds
        // nothing.
        for (int i = 0; i < addressModels.size(); i++) {
            for (int j = 0; j < addressModels.get(i).getChildren().size(); j++) {
                list.add(addressModels.get(i).getName() + " " + addressModels.get(i).getChildren().get(j).getName());
            }
        }
        //RecyclerView
        adapter = new BuildingAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query hides the list instead of filtering, so the full list is never
                // shown unprompted.
                if (s.toString().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.getFilter().filter(s.toString());
                }
            }
        });

        adapter.setListener(new BuildingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                LogUtils.v(str);
                // The caller must check for this same result code and read the "address" extra to
                // get the chosen string.
                setResult(4658, new Intent().putExtra("address", str));
                finish();
            }
        });
    }

    @OnClick({R.id.closeTxt, R.id.no_addressTxt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the result as canceled, so the caller receives no
            // address.
            case R.id.closeTxt:
                finish();
                break;
            case R.id.no_addressTxt:
                // A fixed label is returned in place of a place name, under the same code and
                // extra key as a picked item.
                setResult(4658, new Intent().putExtra("address", "不显示地理位置"));
                finish();
                break;
        }
    }
}
