-- Builds src/main/assets/dbSpravochnick.db, the reference database copied on first start.
-- linkID is the parent's id (-1: top level); linkURL is an assets path for a document, '' for a
-- section; icon is an assets path, or '' for the theme's default icon.
CREATE TABLE Elements (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    linkID INTEGER NOT NULL,
    icon TEXT NOT NULL DEFAULT '',
    linkURL TEXT NOT NULL DEFAULT ''
);
INSERT INTO Elements (id, name, linkID, icon, linkURL) VALUES
    (1, 'Обереги', -1, '', ''),
    (2, 'Руны', -1, '', ''),
    (3, 'Солярные знаки', 1, '', ''),
    (4, 'Молвинец', 1, '', 'docs/molvinets.html'),
    (5, 'Коловрат', 3, 'icons/kolovrat.png', 'docs/kolovrat.html'),
    (6, 'Солнечный крест', 3, '', 'docs/krest.html'),
    (7, 'Алатырь', 2, '', 'docs/alatyr.html'),
    (8, 'О справочнике', -1, '', 'docs/about.html');
