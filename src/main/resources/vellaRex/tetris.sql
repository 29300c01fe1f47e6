CREATE TABLE speler (
    userid VARCHAR(20) PRIMARY KEY,
    username VARCHAR(50) NOT NULL UNIQUE,
    password VARCHAR(50) NOT NULL,
    naam VARCHAR(50),
    voornaam VARCHAR(50),
    locatie VARCHAR(50),
    geslacht CHAR(1),
    maxscore INT DEFAULT 0
);
INSERT INTO speler VALUES ('1', 'jan', 'jan', 'Peeters', 'Jan', 'Gent', 'M', 300);
INSERT INTO speler VALUES ('2', 'els', 'els', 'Janssens', 'Els', 'Brugge', 'V', 500);
INSERT INTO speler VALUES ('3', 'piet', 'piet', 'Maes', 'Piet', 'Antwerpen', 'M', 100);
INSERT INTO speler VALUES ('4', 'an', 'an', 'Claes', 'An', 'Leuven', 'V', 0);
