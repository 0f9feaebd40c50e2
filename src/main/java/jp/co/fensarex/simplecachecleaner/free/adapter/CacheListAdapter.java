/*
 * Array adapter that shows each AppCacheInfo as one cache_list row: its icon, app name, package
 * name, and cache size formatted by SizeFormat with two decimals.
 */
package jp.co.fensarex.simplecachecleaner.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.fensarex.simplecachecleaner.free.R;
import jp.co.fensarex.simplecachecleaner.free.model.AppCacheInfo;
import jp.co.fensarex.simplecachecleaner.free.util.SizeFormat;

public class CacheListAdapter extends ArrayAdapter<AppCacheInfo> {

  private LayoutInflater inflater;

  public CacheListAdapter(final Context context, final int resource,
      final List<AppCacheInfo> objects) {
    super(context, resource, objects);
    // The inflater is fetched once here and reused for every new row.
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    AppCacheInfo item = getItem(position);
    View row = convertView;
    // A recycled row is reused as it is; only when none is given is a fresh cache_list row
    // inflated, without a parent.
    if (row == null) {
      row = this.inflater.inflate(R.layout.cache_list, null);
    }

    // The four child views are looked up on every call, since rows keep no cached holder.
    ImageView iconImage = (ImageView) row.findViewById(R.id.iconImage);
    TextView appNameLabel = (TextView) row.findViewById(R.id.appNameLabel);
    TextView packageNameLabel = (TextView) row.findViewById(R.id.packageNameLabel);
    TextView cacheSizeLabel = (TextView) row.findViewById(R.id.cacheSizeLabel);

    iconImage.setImageDrawable(item.icon);
    appNameLabel.setText(item.appName);
    packageNameLabel.setText(item.packageName);
    cacheSizeLabel.setText(SizeFormat.formatSize(item.cacheSize, 2));

    return row;
  }
}
