/*
 * Shows one row per album card, each with a logo, a title, action buttons, and either a horizontal
 * strip of artwork previews or an empty placeholder. CardViewHolder.bindCard hands the card's
 * artworks to a nested KaSubmitAlbumPreviewAdapter. Every click in a row, on a button or on a
 * preview, is forwarded to the one CardActionListener given at construction. A null listener turns
 * those clicks into no-ops.
 */
package com.galratia.ui.submit.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentalor.R;

import e4.AlbumCard;
import e4.Artwork;

import java.util.ArrayList;
import java.util.List;

public class KaSubmitAlbumCardAdapter extends RecyclerView.Adapter<KaSubmitAlbumCardAdapter.CardViewHolder> {

    /**
     * Callback for the three actions a card row offers: opening the card's album, creating new
     * artwork for it, and picking one of its preview artworks.
     */
    public interface CardActionListener {
        void onOpenAlbum(AlbumCard card);
        void onCreateArtwork(AlbumCard card);
        void onSelectArtwork(Artwork artwork);
    }

    private final Context context;
    private final List<AlbumCard> cards = new ArrayList<>();
    private final CardActionListener actionListener;
    /**
     * Shared by every row's preview list, so preview item views can be recycled across cards
     * instead of each row keeping its own pool.
     */
    private final RecyclerView.RecycledViewPool previewPool = new RecyclerView.RecycledViewPool();

    public KaSubmitAlbumCardAdapter(Context context, CardActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        setHasStableIds(true);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newCards do not reach
     * it. Null clears all cards, and every row is redrawn.
     */
    public void setCards(List<AlbumCard> newCards) {
        cards.clear();
        if (newCards != null) {
            cards.addAll(newCards);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hash of the card's drawType text, so a row keeps its id when cards
        // move. String.valueOf never returns null, so the position fallback applies only to a null
        // card.
        AlbumCard card = cards.get(position);
        String drawTypeText = card == null ? null : String.valueOf(card.drawType);
        return drawTypeText != null ? drawTypeText.hashCode() : position;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ka_item_submit_album_card, parent, false);
        return new CardViewHolder(view, context, actionListener, previewPool);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.bindCard(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoView;
        private final TextView titleView;
        private final TextView createTopButton;
        private final TextView moreButton;
        private final RecyclerView previewList;
        private final View emptyLayout;
        private final TextView createEmptyButton;
        private final KaSubmitAlbumPreviewAdapter previewAdapter;
        /**
         * The card currently bound to this holder. The click listeners are set once in the
         * constructor and read this field at click time, so they act on whichever card was bound
         * last.
         */
        private AlbumCard card;

        public CardViewHolder(@NonNull View itemView, Context context, CardActionListener actionListener, RecyclerView.RecycledViewPool previewPool) {
            super(itemView);
            logoView = itemView.findViewById(R.id.ivLogo);
            titleView = itemView.findViewById(R.id.tvTitle);
            createTopButton = itemView.findViewById(R.id.btnCreateTop);
            moreButton = itemView.findViewById(R.id.btnMore);
            previewList = itemView.findViewById(R.id.rvPreview);
            emptyLayout = itemView.findViewById(R.id.layoutEmpty);
            createEmptyButton = itemView.findViewById(R.id.btnCreateEmpty);

            // Horizontal preview strip. Nested scrolling is turned off inside the vertical card
            // list, and item animations are turned off so rebinding changes items without
            // animating.
            previewList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            previewList.setRecycledViewPool(previewPool);
            previewList.setHasFixedSize(true);
            previewList.setNestedScrollingEnabled(false);
            previewList.setItemAnimator(null);

            // A preview tap is passed up as onSelectArtwork, and only when a listener was given.
            previewAdapter = new KaSubmitAlbumPreviewAdapter(context, artwork -> {
                if (actionListener != null) {
                    actionListener.onSelectArtwork(artwork);
                }
            });
            previewList.setAdapter(previewAdapter);

            moreButton.setOnClickListener(v -> {
                if (actionListener != null && card != null) {
                    actionListener.onOpenAlbum(card);
                }
            });
            // The top create button and the empty-state create button both fire the same
            // onCreateArtwork callback.
            createTopButton.setOnClickListener(v -> {
                if (actionListener != null && card != null) {
                    actionListener.onCreateArtwork(card);
                }
            });
            createEmptyButton.setOnClickListener(v -> {
                if (actionListener != null && card != null) {
                    actionListener.onCreateArtwork(card);
                }
            });
        }

        void bindCard(AlbumCard card) {
            this.card = card;
            // A logoResId of 0 means there is no resource, so the image is cleared and a recycled
            // row does not keep the previous card's logo.
            if (card.logoResId != 0) {
                logoView.setImageResource(card.logoResId);
            } else {
                logoView.setImageDrawable(null);
            }
            titleView.setText(card.title == null ? "" : card.title);

            // A null artworks list is treated as empty, which hides the preview strip and shows
            // the empty layout.
            List<Artwork> previewArtworks = card.artworks;
            if (previewArtworks == null) {
                previewArtworks = new ArrayList<>();
            }
            previewAdapter.setItems(previewArtworks);

            boolean isEmpty = previewArtworks.isEmpty();
            previewList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
