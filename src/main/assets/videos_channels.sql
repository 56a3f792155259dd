INSERT INTO videos_channels (channel_name, channel_id, playlist_id, language_id, is_category, is_favor, thumbnail, ordering) VALUES ('Sweets', 1, 'PLcookerySweets', 1, 2, 0, 'sweets', 40);
INSERT INTO videos_channels (channel_name, channel_id, playlist_id, language_id, is_category, is_favor, thumbnail, ordering) VALUES ('Breakfast', 2, 'PLcookeryBreakfast', 1, 2, 0, 'breakfast', 50);
INSERT INTO videos_channels (channel_name, channel_id, playlist_id, language_id, is_category, is_favor, thumbnail, ordering) VALUES ('Snacks', 3, 'PLcookerySnacks', 1, 2, 0, 'snacks', 20);
INSERT INTO videos_channels (channel_name, channel_id, playlist_id, language_id, is_category, is_favor, thumbnail, ordering) VALUES ('Biryani', 4, 'PLcookeryBiryani', 1, 2, 0, 'biryani', 30);
INSERT INTO videos_channels (channel_name, channel_id, playlist_id, language_id, is_category, is_favor, thumbnail, ordering) VALUES ('Curry', 5, 'PLcookeryCurry', 1, 2, 0, 'curry', 10);
