/*
 * Supplies news rows for a ListView from the list it is given, each row showing the item's bitmap,
 * title and date. Positions double as item ids.
 */
package com.uc.App108;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NoticiasAdpter extends BaseAdapter {

    private Context context;
    private List<Noticia> noticiaList;
    private Noticia noticia;

    NoticiasAdpter(Context context, List<Noticia> noticiaList){
        this.context = context;
        this.noticiaList = noticiaList;
    }

    @Override
    public int getCount() {
        // The count reads the list on every call, so changes to that same list appear once the
        // ListView refreshes.
        return noticiaList.size();
    }

    @Override
    public Object getItem(int position) {
        return noticiaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The noticia field is overwritten on every call and read only within this method. A new
        // row is inflated each time, ignoring convertView, and with a null root the layout's own
        // root layout parameters are not applied.
        noticia = noticiaList.get(position);
        LayoutInflater inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.listview_adapter,null);
        ImageView ivNoticia = view.findViewById(R.id.ivNoticia);
        TextView  tvNoticia = view.findViewById(R.id.tvTituloNoticia);
        TextView tvDataNoticia = view.findViewById(R.id.tvDataNoticia);

        ivNoticia.setImageBitmap(noticia.getFoto());
        tvNoticia.setText(noticia.getTitulo());
        tvDataNoticia.setText(noticia.getData());

        return view;
    }
}
