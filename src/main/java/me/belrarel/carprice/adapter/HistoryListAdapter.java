/*
 * Shows the saved Car records in a RecyclerView, one history_item row each, with name, color and
 * year, a Base64-decoded image loaded by Glide, and a relative time from TimeUtil.
 * onCreateViewHolder creates each row and also captures the Context that onBindViewHolder later
 * hands to Glide. Rows are then filled per position from the shared list. Clicks and long clicks
 * go, with the bound position, to an optional OnItemClickListener.
 */
package me.belrarel.carprice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.belrarel.carprice.R;
import me.belrarel.carprice.model.Car;
import me.belrarel.carprice.util.TimeUtil;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.HistoryListViewHolder> {

    /**
     * Callback for row taps; both methods receive the tapped row view and the adapter position the
     * row was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Caches the row's child views once, so binding does not repeat findViewById lookups.
     */
    public static class HistoryListViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView carImg;
        TextView carName;
        TextView carInfo;
        TextView time;
        View divider;

        public HistoryListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            carImg = itemView.findViewById(R.id.avatar);
            carName = itemView.findViewById(R.id.title);
            carInfo = itemView.findViewById(R.id.summary);
            time = itemView.findViewById(R.id.time);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Held by reference and read live by getItemCount and binding, so changes made to it elsewhere
     * show up only once the adapter is notified.
     */
    private List<Car> cars;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Set in onCreateViewHolder; binding relies on it, which works because RecyclerView creates a
     * holder before binding it.
     */
    private Context context;

    public HistoryListAdapter(List<Car> carList) {
        cars = carList;
    }

    @Override
    public HistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.history_item, parent, false);
        return new HistoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryListViewHolder holder, final int position) {
        Car car = cars.get(position);
        holder.carName.setText(car.getName());
        holder.carInfo.setText(car.getColor() + " " + car.getYear());
        Glide.with(context)
                .load(Base64.decode(car.getImgB64(), Base64.DEFAULT))  // Base64 decode
                .into(holder.carImg);
        holder.time.setText(TimeUtil.format(car.getRegTime()));

        // item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // gets clicks; with none set, the tap does nothing.
                if (listener != null) listener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
