// Stand-in for the maker's environment-switch SDK (com.galdetix.env, not served by any registry):
// the select dialog's list of environments, remembering the chosen row.
package app.env.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetix.env.R;
import com.galdetix.env.framework.recyclerview.IItemClick;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.ArrayList;
import java.util.List;

public class EnvItemAdapter extends RecyclerView.Adapter<EnvItemViewHolder> {

    private final Context context;
    private List<DTOEnvItem> data = new ArrayList<>();
    private IItemClick<DTOEnvItem> itemClick;
    private int selectedPosition = -1;

    public EnvItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DTOEnvItem> data) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).selected) {
                selectedPosition = i;
            }
        }
    }

    public void setItemClick(IItemClick<DTOEnvItem> itemClick) {
        this.itemClick = itemClick;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public EnvItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EnvItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_env_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EnvItemViewHolder holder, int position) {
        DTOEnvItem item = data.get(position);
        holder.bindItem(item);
        holder.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
